package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener10 implements SeekBar.OnSeekBarChangeListener {
	final Audio111537 owner;
	
	SeekBarListener10(Audio111537 activity) {
		owner = activity;
	}
	
	/**
	 * Only user drags seek; programmatic progress updates are ignored to avoid seeking back into
	 * the player.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			if (owner.service == null) {
				return;
			}
		    
			if (owner.canSeek()) {
		    	// The time label updates even when seeking is not allowed, though the player
		    	// position stays unchanged.
		    	owner.service.seekTo(progress);
		    }
			owner.setTimeLabel(Audio111537.formatTime(progress));						
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
