package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListenerAlt2 implements SeekBar.OnSeekBarChangeListener {

    final PlayerActivityC audio;

    ProgressSeekListenerAlt2(PlayerActivityC playeractivityc) {
        audio = playeractivityc;
    }

    /**
     * Only user changes seek, and only when seeking is enabled; the time label follows the drag
     * regardless.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        if(flag && audio.service != null) {
            if(audio.isSeekEnabled())
                audio.service.seekTo(i);
            audio.setTime(PlayerActivityC.getTimeString(i));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
