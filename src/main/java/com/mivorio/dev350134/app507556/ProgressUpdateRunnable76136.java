/*
 * Moves an Audio92866 screen's seek bar and time label to the player's position. While playing, it
 * posts the screen's progress runnable again a second later, so the update repeats until playback
 * stops; with no seek bar it calls refreshSeekBar instead.
 */
package com.mivorio.dev350134.app507556;

// Update the seek bar's position
final class ProgressUpdateRunnable76136 implements Runnable {
    final Audio92866 activity;
    ProgressUpdateRunnable76136(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void run() {
        if (activity.audioService != null) {
            // Update seek bar
            if (activity.seekBar != null) {
                // Move progress bar
                int curPos = activity.audioService.getPosition();
                if (curPos != -1) {
                    activity.seekBar.setProgress(curPos);
                    activity.setCurrentTime(TimeFormatter.format(curPos));
                } else {
                    // A position of -1 still goes to the seek bar, but the label shows 0:00 rather
                    // than a formatted -1.
                    activity.seekBar.setProgress(curPos);
                    activity.setCurrentTime("0:00");
                }

                // Update again in a second
                if (activity.audioService.isPlaying()) {
                    activity.seekBar.postDelayed(activity.progressRunnable, 1000L);
                }
            } else {
                activity.refreshSeekBar();
            }
        }
    }
}
