package com.mivorio.dev350134.app507556;

// Update the seek bar's position
final class ProgressUpdateRunnable implements Runnable {
    final Audio76136 activity;
    ProgressUpdateRunnable(Audio76136 activity) { this.activity = activity; }

    @Override
    public final void run() {
        if (activity.service != null) {
            // Update seek bar
            if (activity.progressBar != null) {
                // Move progress bar
                int curPos = activity.service.getPosition();
                // -1 means no known position; the label then shows zero instead of formatting -1.
                if (curPos != -1) {
                    activity.progressBar.setProgress(curPos);
                    activity.setPositionText(Audio76136.formatTime(curPos));
                } else {
                    activity.progressBar.setProgress(curPos);
                    activity.setPositionText("0:00");
                }

                // Update again in a second
                if (activity.service.isPlaying()) {
                    // Rescheduling stops when playback stops; something else must post this again
                    // to resume.
                    activity.progressBar.postDelayed(activity.progressUpdater, 1000L);
                }
            } else {
                // Without a progress bar, only the buttons are refreshed.
                Audio76136.refreshButtons();
            }
        }
    }
}
