/*
 * Only user drags act on playback. With a bound service, the drag seeks only while the screen's
 * playlist is the one playing, but the time label always follows the drag.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class Audio137057SeekListener implements SeekBar.OnSeekBarChangeListener
{
	final Audio137057 audio;

	Audio137057SeekListener(Audio137057 audio) {this.audio = audio;}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			if (audio.audioService != null) {
				if (audio.isPlayingPlaylist()) {
					audio.audioService.seekTo(progress);
				}
				audio.setCurrentTime(TimeFormatter.format(progress));
			}
		}
	}
	/**
	 * Touch start and stop are ignored; seeking happens on each progress change.
	 */
	public final void onStartTrackingTouch(SeekBar seekBar) {}
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
