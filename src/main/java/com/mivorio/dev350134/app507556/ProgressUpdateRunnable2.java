/*
 * Each run copies the service's progress onto the seek bar and the time label, doing nothing while
 * no service is bound.
 */
package com.mivorio.dev350134.app507556;

/**
 * Runnable that updates the progress bar while a track is playing.
 */
final class ProgressUpdateRunnable2 implements Runnable {
    private final Audio92866 owner;

    ProgressUpdateRunnable2(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.audioService != null) {
            if (owner.seekBar != null) {
                int permil = owner.audioService.getProgress();
                // A progress of -1 shows 0:00 instead of a formatted time, and the -1 still goes
                // to the bar.
                if (permil != -1) {
                    owner.seekBar.setProgress(permil);
                    owner.setCurrentTime(TimeFormatter.format(permil));
                } else {
                    owner.seekBar.setProgress(permil);
                    owner.setCurrentTime("0:00");
                }

                if (owner.audioService.isPlaying()) {
                    // The owner's progressRunnable is posted again after 1000 ms only while
                    // playing, so pausing ends the loop.
                    owner.seekBar.postDelayed(owner.progressRunnable, 1000L);
                }
            } else {
                // Without a seek bar the owner is asked to refresh it, and nothing is reposted
                // here.
                owner.refreshSeekBar();
            }
        }
    }
}
