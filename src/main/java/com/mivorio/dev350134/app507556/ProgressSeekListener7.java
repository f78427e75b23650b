/*
 * Turns user drags on the seek bar into seeks on the playback service and updates the time label.
 * Changes not made by the user, or made while no service is attached, are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener7 implements SeekBar.OnSeekBarChangeListener {
    final Audio132631 activity;
	
    ProgressSeekListener7(Audio132631 activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if (fromUser && activity.audioService != null) //Only respond to user changes if the service is available
        {
        	// The service seeks only when it is playing this activity's playlist. Otherwise only
        	// the time label moves to the dragged position.
        	if (activity.isPlayingThisPlaylist())
            {
                activity.audioService.seekTo(progress);
            }
            activity.setCurrentTime(TimeFormatter.format(progress));
        }
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
