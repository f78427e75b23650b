package com.mivorio.dev350134.app507556;

/**
 * Shows the playback position and posts itself again once a second while audio plays.
 */
final class ProgressUpdateTask2 implements Runnable {
    final Audio95155 audio;

    ProgressUpdateTask2(Audio95155 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio.audioService != null) {
            if (audio.progressBar != null) {

                int progress = audio.audioService.getCurrentPosition();
                // A position of -1 means there is none; the bar is given -1 and the label shows
                // 0:00.
                if (progress != -1) {
                    audio.progressBar.setProgress(progress);
                    audio.setTimeText(Audio95155.formatTime(progress));
                } else {
                    audio.progressBar.setProgress(progress);
                    audio.setTimeText("0:00");
                }

                if (audio.audioService.isPlaying()) {
                    // Rescheduling stops once playback stops, so a paused player does not poll.
                    audio.progressBar.postDelayed(audio.progressUpdater, 1000);
                }
            } else {
                Audio95155.updateProgress();
            }
        }
    }
}
