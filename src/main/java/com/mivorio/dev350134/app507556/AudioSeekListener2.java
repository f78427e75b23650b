package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class AudioSeekListener2
    implements android.widget.SeekBar.OnSeekBarChangeListener {
    final Audio102430 audio;
    AudioSeekListener2(Audio102430 audio2)
    {
        audio = audio2;
    }

    /**
     * Only user drags seek. Programmatic progress updates have flag false and are ignored.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        if(!flag || audio.audioService == null)
            return;
        if(audio.canSeek())
            audio.audioService.seekTo(i);
        audio.setCurrentTimeText(Audio102430.access$3000(i));
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
