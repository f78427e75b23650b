package com.mivorio.dev350134.app507556;

/**
 * Refreshes the progress bar and time label, then posts itself again every 1000 ms only while
 * playing, so the loop ends when playback stops.
 */
final class ProgressUpdateRunnable18 implements Runnable {

    final PlayerActivityB audio;

    ProgressUpdateRunnable18(PlayerActivityB playeractivityb) {
        audio = playeractivityb;
    }

    public final void run() {
        if(audio.service != null) {
            if(audio.progressBar != null) {
                int i = audio.service.getPosition();
                // A position of -1 means none is known; the label then shows 0:00 and no time is
                // formatted.
                if(i != -1) {
                    audio.progressBar.setProgress(i);
                    audio.setTime(PlayerActivityB.getTimeString(i));
                } else {
                    audio.progressBar.setProgress(i);
                    audio.setTime("0:00");
                }
                if(audio.service.isPlaying())
                    audio.progressBar.postDelayed(audio.progressRunnable, 1000L);
            } else {
                PlayerActivityB.playerViewResourceId();
            }
        }
    }
}
