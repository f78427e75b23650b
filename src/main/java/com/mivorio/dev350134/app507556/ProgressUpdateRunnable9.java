package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable9 implements Runnable {

    final Audio95398 audio;

    ProgressUpdateRunnable9(Audio95398 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio.audioService != null) {
            if (audio.seekBar != null) {
                int progress = audio.audioService.getPosition();
                // A position of -1 is still written to the seek bar, but the label shows 0:00.
                if (progress != -1) {
                    audio.seekBar.setProgress(progress);
                    audio.setTimeLabel(Audio95398.getTimeLabel(progress));
                } else {
                    audio.seekBar.setProgress(progress);
                    audio.setTimeLabel("0:00");
                }
                // Keep updating once a second while playing
                if (audio.audioService.isPlaying()) {
                    audio.seekBar.postDelayed(audio.progressRunnable, 1000L);
                }
            }
        }
    }
}
