package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener12 implements SeekBar.OnSeekBarChangeListener {
    final Audio132625 activity;

    SeekBarListener12(Audio132625 activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String str;
        // Only user drags act; setProgress calls report fromUser false, so they never seek. The
        // time text updates even when not seekable.
        if (fromUser && this.activity.audioService != null) {
            if (this.activity.isSeekable())
                this.activity.audioService.seekTo(progress);
            str = Audio132625.access$3000(progress);
            this.activity.setTimeText(str);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
