/*
 * Applies seek bar drags by the user: the player seeks only while it plays this activity's
 * playlist, but the time label follows the thumb in either case.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListenerC implements SeekBar.OnSeekBarChangeListener
{
	final Audio132631 activity;

	ProgressSeekListenerC(final Audio132631 activity) { this.activity = activity; }

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// fromUser filters out the setProgress calls made by ProgressUpdaterC, so polling never
		// feeds back into seekTo.
		if (fromUser &&
				(activity.audioService != null))
		{
			if (activity.isPlayingThisPlaylist())
			{					
				activity.audioService.seekTo(progress);
			}

			activity.setCurrentTime(TimeFormatter.format(progress));
		}
	}
	
	public final void onStartTrackingTouch(SeekBar seekBar) {}
	
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
