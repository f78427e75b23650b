package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListenerVariant implements SeekBar.OnSeekBarChangeListener {
    final Audio76137 activity;
    SeekBarListenerVariant(Audio76137 activity) { this.activity = activity; }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // If sender is user update position
        if (isFromUser) {
            if (activity.service != null) {
                // Seek to the new position
                if(activity.canSeek()) {
                    activity.service.seekTo(progress);
                }

                // The label follows the thumb even when seeking is not allowed.
                activity.setPositionText(Audio76137.formatTime(progress));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
