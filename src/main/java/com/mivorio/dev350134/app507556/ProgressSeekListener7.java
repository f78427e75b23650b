package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener7 implements SeekBar.OnSeekBarChangeListener {
    final Audio111098 activity;
	
    ProgressSeekListener7(Audio111098 activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Programmatic progress updates also land here; fromUser keeps them from seeking back into
        // the service.
        if (fromUser && activity.audioService != null) //Only respond to user changes if the service is available
        {
        	// The position label follows the thumb even when the track cannot be seeked.
        	if (activity.canSeek())
            {
                activity.audioService.seekTo(progress);
            }
            activity.setPositionText(Audio111098.access$3000(progress));
        }
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
