/*
 * Seek bar listener that turns user drags into seeks on the player service and keeps the
 * current-time label in step.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class AudioSeekListener2
    implements android.widget.SeekBar.OnSeekBarChangeListener {
    final Audio102380 audio;
    AudioSeekListener2(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Only user changes (flag true) act, so setProgress calls from the progress updater are
        // ignored here; nothing happens without a bound service.
        if(!flag || audio.audioService == null)
            return;
        // Seeks only when the service is playing this activity's playlist; the time label updates
        // either way.
        if(audio.isServicePlayingPlaylist())
            audio.audioService.seekTo(i);
        audio.setCurrentTimeText(TimeFormatter.format(i));
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
