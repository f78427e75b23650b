/*
 * Seek bar listener that acts only on user drags while the audio service is bound. It seeks the
 * service when the owner is playing its playlist, and in either case shows the dragged position in
 * the time label. Touch start and stop are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class Audio129280SeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
	final Audio137057 audio;

	Audio129280SeekListener(Audio137057 audio129280)
	{
		audio = audio129280;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		if (fromUser && audio.audioService != null)
		{
			if (audio.isPlayingPlaylist())
				audio.audioService.seekTo(progress);
			audio.setCurrentTime(TimeFormatter.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
	}
}
