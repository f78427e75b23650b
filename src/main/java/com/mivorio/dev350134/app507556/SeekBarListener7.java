/*
 * Acts only on user-driven progress changes and needs a bound service. It seeks only when the
 * activity is playing this playlist, but it updates the time text in both cases, so dragging still
 * shows the chosen time.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener7 implements SeekBar.OnSeekBarChangeListener {

	final Audio95899 activity;

	SeekBarListener7(Audio95899 activity) {
		this.activity = activity;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser && activity.audioService != null) {
			if(activity.isPlayingThisPlaylist()) {
				activity.audioService.seekTo(progress);
			}
			activity.setTimeCurrentText(TimeFormatter.format(progress));
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
}
