package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable8 implements Runnable {
    final Audio95159 activity;

    ProgressUpdateRunnable8(Audio95159 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.progressBar != null) {
                int i = this.activity.audioService.getPosition();
                if (i != -1) {
                    this.activity.progressBar.setProgress(i);
                    this.activity.setTimeText(Audio95159.access$3000(i));
                } else {
                    this.activity.progressBar.setProgress(i);
                    this.activity.setTimeText("0:00");
                }
                // The runnable reposts itself every 1000 ms only while playing, and stops on pause
                // or stop.
                if (this.activity.audioService.isPlaying()) {
                    this.activity.progressBar.postDelayed(this.activity.progressUpdater, 1000L);
                }
            } else {
                Audio95159.access$4000();
            }
        }
    }
}
