package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class AltPlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Audio95365 activity;

    AltPlayerSeekListener(Audio95365 audio) {
        this.activity = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (fromUser && (this.activity.audioService != null)) {
            if (this.activity.canSeek()) {
                this.activity.audioService.seekTo(i);
            }
            this.activity.setTimeText(Audio95365.access$3000(i));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
