package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListenerAlt2 implements SeekBar.OnSeekBarChangeListener {

    final Audio92843 audio;

    ProgressSeekListenerAlt2(Audio92843 playeractivityc) {
        audio = playeractivityc;
    }

    /**
     * Only user changes seek, and only while playing; the time label follows the drag
     * regardless.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        if(flag && audio.audioService != null) {
            if(audio.isPlaying())
                audio.audioService.seekTo(i);
            audio.setCurrentTime(TimeFormatter.format(i));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
