/*
 * Only user-driven changes with a bound service react. They seek the service only if it is playing
 * this playlist, and update the time label either way, so a drag on another playlist just previews
 * the time. Touch start and stop do nothing.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener6 implements SeekBar.OnSeekBarChangeListener {
	final Audio92866 audio;
	
	SeekBarListener6(final Audio92866 view) {
		super();
		audio = view;
	}
	
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress,
	                                    final boolean fromUser) {
		if (fromUser && (audio.audioService != null)) {
			if (audio.isPlayingThisPlaylist()) {
				audio.audioService.seekTo(progress);
			}
			audio.setCurrentTime(TimeFormatter.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {}
}
