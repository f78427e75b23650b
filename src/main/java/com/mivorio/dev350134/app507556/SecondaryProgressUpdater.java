/*
 * Refreshes the second activity's seek bar and time label from the player position. It reposts
 * itself every second while the service reports playing.
 */
package com.mivorio.dev350134.app507556;

final class SecondaryProgressUpdater implements Runnable {
    final Audio137057 owner;

    SecondaryProgressUpdater(Audio137057 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.audioService == null) {
            return;
        }

        // With no seek bar, the owner is asked to create one, and the method returns without
        // rescheduling, ending the loop until it is posted again.
        if (owner.seekBar == null) {
            owner.updateSeekBar();
            return;
        }

        int time = owner.audioService.getCurrentPosition();
        // A position of -1 is shown as progress -1 with the label "0:00"; other values are
        // formatted by TimeFormatter.
        if (time != -1) {
            owner.seekBar.setProgress(time);
            owner.setCurrentTime(TimeFormatter.format(time));
        } else {
            owner.seekBar.setProgress(time);
            owner.setCurrentTime("0:00");
        }

        boolean playing = owner.audioService.isPlaying();
        // Reposted via owner.progressUpdater only while playing, so pausing stops the updates.
        if (playing) {
            owner.seekBar.postDelayed(owner.progressUpdater, 1000L);
        }
    }
}
