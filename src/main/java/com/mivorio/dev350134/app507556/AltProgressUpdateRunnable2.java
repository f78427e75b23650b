package com.mivorio.dev350134.app507556;

final class AltProgressUpdateRunnable2 implements Runnable {
    final Audio95365 activity;

    AltProgressUpdateRunnable2(Audio95365 audio) {
        this.activity = audio;
    }

    @Override
    public final void run() {
        if (this.activity.audioService != null) {
            if (this.activity.progressBar != null) {
                int i = this.activity.audioService.getPosition();
                if (i != -1) {
                    this.activity.progressBar.setProgress(i);
                    this.activity.setTimeText(Audio95365.access$3000(i));
                } else {
                    this.activity.progressBar.setProgress(i);
                    this.activity.setTimeText("0:00");
                }
                if (this.activity.audioService.isPlaying()) {
                    this.activity.progressBar.postDelayed(this.activity.progressUpdater, 1000L);
                }
            } else {
                Audio95365.access$4000();
            }
        }
    }
}
