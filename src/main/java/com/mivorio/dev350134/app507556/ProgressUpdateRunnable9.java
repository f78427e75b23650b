/*
 * Copies the playback position into the seek bar and the current-time text. While the service is
 * playing, it reposts progressUpdater on the seek bar one second later, so the display keeps
 * updating until playback stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable9 implements Runnable {

    final Audio95899 audio;

    ProgressUpdateRunnable9(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        // With no service or seek bar nothing is posted, which ends the update loop.
        if (audio.audioService != null) {
            if (audio.seekBar != null) {
                int progress = audio.audioService.getPosition();
                // A position of -1 still goes to the bar unchanged, but the text shows 0:00
                // instead of a formatted time.
                if (progress != -1) {
                    audio.seekBar.setProgress(progress);
                    audio.setTimeCurrentText(TimeFormatter.format(progress));
                } else {
                    audio.seekBar.setProgress(progress);
                    audio.setTimeCurrentText("0:00");
                }
                // Keep updating once a second while playing
                if (audio.audioService.isPlaying()) {
                    audio.seekBar.postDelayed(audio.progressUpdater, 1000L);
                }
            }
        }
    }
}
