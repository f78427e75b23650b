/*
 * Seeks Audio132631's playback when the user moves the seek bar; touch start and stop are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class PlaybackSeekListenerTwo implements SeekBar.OnSeekBarChangeListener
{
	final Audio132631 activity;
	
	PlaybackSeekListenerTwo(Audio132631 a)
	{
		activity = a;
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// ProgressUpdateRunnableTwo's setProgress calls report fromUser false, so the periodic
		// updates do not trigger seeks.
		if (fromUser)
		{
			if (activity.audioService != null)
			{
				// Seeking is limited to this activity's playlist, while the displayed time updates
				// in either case.
				if (activity.isPlayingThisPlaylist())
				{
					activity.audioService.seekTo(progress);
				}
				
				//update progress time
				activity.setCurrentTime(TimeFormatter.format(progress));
			}
		}
	}
}
