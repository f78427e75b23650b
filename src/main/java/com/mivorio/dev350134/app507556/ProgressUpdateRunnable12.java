/*
 * Each run copies the service's position into the seek bar and time label, then reposts after 1000
 * ms while playback continues, so the loop stops by itself when playing ends. Without a seek bar,
 * it calls refreshSeekBar and does not repost.
 */
package com.mivorio.dev350134.app507556;

// Runnable that periodically refreshes the progress indicator
final class ProgressUpdateRunnable12 implements Runnable {
    final Audio92866 activity;

    ProgressUpdateRunnable12(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.audioService != null) {
            if (activity.seekBar != null) {
                final int position = activity.audioService.getPosition();
                // A position of -1 is still passed to setProgress, but the label shows 0:00
                // instead of a formatted value.
                if (position != -1) {
                    activity.seekBar.setProgress(position);
                    activity.setCurrentTime(TimeFormatter.format(position));
                } else {
                    activity.seekBar.setProgress(position);
                    activity.setCurrentTime("0:00");
                }
                if (activity.audioService.isPlaying()) {
                    // This reposts the activity's progressRunnable field rather than this object,
                    // so the loop continues through whatever that field holds.
                    activity.seekBar.postDelayed(activity.progressRunnable, 1000);
                }
            } else {
                activity.refreshSeekBar();
            }
        }
    }
}
