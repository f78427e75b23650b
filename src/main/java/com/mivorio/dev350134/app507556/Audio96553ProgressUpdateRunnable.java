/*
 * Updates the seek bar and current-time text from the playback service's position, and while
 * playing reposts the activity's positionUpdater to run again after 1000 ms. Nothing happens while
 * no service is bound.
 */
package com.mivorio.dev350134.app507556;

final class Audio96553ProgressUpdateRunnable
implements Runnable {
    final Audio96553 activity;

    Audio96553ProgressUpdateRunnable(Audio96553 audio) {
        this.activity = audio;
    }

    public final void run() {
        if (this.activity.audioService == null) {
            return;
        }
        if (this.activity.seekBar != null) {
            int currentPos = this.activity.audioService.getPosition();
            // A position of -1 is still passed to the seek bar unchanged, but the text shows 0:00
            // instead of formatting -1.
            if (currentPos != -1) {
                this.activity.seekBar.setProgress(currentPos);
                this.activity.setTimeCurrent(Audio96553.formatTime(currentPos));
            } else {
                this.activity.seekBar.setProgress(currentPos);
                this.activity.setTimeCurrent("0:00");
            }
            // Once playback stops, no further update is posted from here.
            if (this.activity.audioService.isPlaying()) {
                this.activity.seekBar.postDelayed(this.activity.positionUpdater, 1000);
            }
        } else {
            // With no seek bar yet, updateSeekBar is called and nothing is rescheduled.
            this.activity.updateSeekBar();
        }
    }
}
