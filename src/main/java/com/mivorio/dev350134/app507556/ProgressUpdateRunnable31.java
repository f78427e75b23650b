/*
 * Copies the service's playback position to the seek bar and current-time text, and reposts
 * audio.progressUpdater after 1000 ms while playing; without a seek bar it calls
 * audio.updateSeekBar, and without a service it does nothing.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable31 implements Runnable {
    final Audio95899 audio;

    ProgressUpdateRunnable31(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        if (audio.audioService != null) {
            if (audio.seekBar != null) {
                int position = this.audio.audioService.getPosition();
                // -1 still reaches setProgress, but the text shows 0:00 rather than a formatted
                // -1.
                if (position != -1) {
                    audio.seekBar.setProgress(position);
                    audio.setTimeCurrentText(TimeFormatter.format(position));
                }
                else {
                    audio.seekBar.setProgress(position);
                    audio.setTimeCurrentText("0:00");
                }
                if (audio.audioService.isPlaying()) {
                    audio.seekBar.postDelayed(audio.progressUpdater, 1000L);
                }
            }
            else {
                audio.updateSeekBar();
            }
        }
    }
}
