/*
 * Copies the service position into the seek bar and time label. It reposts itself through
 * progressUpdater one second later while the service is playing, so the loop ends once playback
 * stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable18 implements Runnable {

    final Audio98723 audio;

    ProgressUpdateRunnable18(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void run() {
        if(audio.audioService != null) {
            if(audio.seekBar != null) {
                int i = audio.audioService.getPosition();
                // A position of -1 shows 0:00 instead of a formatted time.
                if(i != -1) {
                    audio.seekBar.setProgress(i);
                    audio.setCurrentTime(TimeFormatter.format(i));
                } else {
                    audio.seekBar.setProgress(i);
                    audio.setCurrentTime("0:00");
                }
                if(audio.audioService.isPlaying())
                    audio.seekBar.postDelayed(audio.progressUpdater, 1000L);
            } else {
                // Without a seek bar, updateSeekBar is called instead and nothing is reposted.
                audio.updateSeekBar();
            }
        }
    }
}
