/*
 * User drags on the seek bar seek the audio service and update the current-time text, while
 * progress set by code is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener22 implements SeekBar.OnSeekBarChangeListener {
	final Audio95899 owner;
	
	SeekBarListener22(Audio95899 activity) {
		owner = activity;
	}
	
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// A drag before the service connects changes nothing.
			if (owner.audioService == null) {
				return;
			}
		    
			// Seeking another playlist's track is avoided; in that case only the displayed time
			// follows the drag.
			if (owner.isPlayingThisPlaylist()) {
		    	owner.audioService.seekTo(progress);
		    }
			owner.setTimeCurrentText(TimeFormatter.format(progress));						
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
