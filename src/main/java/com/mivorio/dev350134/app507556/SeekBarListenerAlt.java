/*
 * Handles seek bar drags for an Audio132631 screen, seeking the service and updating the time
 * text; the tracking start and stop callbacks are empty.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListenerAlt implements SeekBar.OnSeekBarChangeListener {
    final Audio132631 player;

    SeekBarListenerAlt(Audio132631 audio) {
        this.player = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Only user changes act; a seek is sent only while this playlist plays, but setCurrentTime
        // always runs.
        if(flag && player.audioService != null)
        {
            if(player.isPlayingThisPlaylist())
                player.audioService.seekTo(i);
            player.setCurrentTime(com.mivorio.dev350134.app507556.TimeFormatter.format(i));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
