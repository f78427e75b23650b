/*
 * Handles user drags of the Audio95899 seek bar: with a bound service, a drag seeks only while
 * this playlist is playing, and the time text uses TimeFormatter, as ProgressUpdateRunnable31
 * does.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener17 implements SeekBar.OnSeekBarChangeListener {
    final Audio95899 audio;

    SeekBarListener17(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Changes not made by the user are ignored, so progress updates from code never seek.
        if (b && audio.audioService != null) {
            if (audio.isPlayingThisPlaylist()) {
                audio.audioService.seekTo(n);
            }
            audio.setTimeCurrentText(TimeFormatter.format(n));
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
