/*
 * Turns user drags on the seek bar into seeks and time-label updates; the start and stop tracking
 * callbacks do nothing.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener5 implements SeekBar.OnSeekBarChangeListener {
    final Audio95899 player;

    SeekBarListener5(Audio95899 player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Changes made in code, where flag is false, are ignored. The label still updates when
        // another playlist is playing, but no seek is sent.
        if(flag && player.audioService != null)
        {
            if(player.isPlayingThisPlaylist())
                player.audioService.seekTo(i);
            player.setTimeCurrentText(TimeFormatter.format(i));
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
