package com.mivorio.dev350134.app507556;

/**
 * Runnable that updates the progress bar while a track is playing.
 */
final class ProgressUpdateRunnable2 implements Runnable {
    private final Audio93300 owner;

    ProgressUpdateRunnable2(final Audio93300 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.audioService != null) {
            if (owner.progressBar != null) {
                int permil = owner.audioService.getProgress();
                // -1 means the progress is unknown; the position text then shows 0:00.
                if (permil != -1) {
                    owner.progressBar.setProgress(permil);
                    owner.setPositionText(Audio93300.formatTime(permil));
                } else {
                    owner.progressBar.setProgress(permil);
                    owner.setPositionText("0:00");
                }

                // It reposts itself every 1000 ms only while playing, so updates stop by
                // themselves on pause or stop.
                if (owner.audioService.isPlaying()) {
                    owner.progressBar.postDelayed(owner.progressUpdater, 1000L);
                }
            } else {
                // With no progress bar the player state is refreshed instead.
                Audio93300.updatePlayerState();
            }
        }
    }
}
