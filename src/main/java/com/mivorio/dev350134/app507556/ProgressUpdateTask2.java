/*
 * Copies the service's position to the seek bar and time label, then posts progressUpdater again
 * after 1000 ms while playing, so updates stop once playback stops. Without a seek bar it calls
 * updateSeekBar instead.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateTask2 implements Runnable {
    final Audio137057 audio;

    ProgressUpdateTask2(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        if (audio.audioService != null) {
            if (audio.seekBar != null) {

                int progress = audio.audioService.getCurrentPosition();
                // A position of -1 still goes to the seek bar unchanged, but the label shows
                // "0:00".
                if (progress != -1) {
                    audio.seekBar.setProgress(progress);
                    audio.setCurrentTime(TimeFormatter.format(progress));
                } else {
                    audio.seekBar.setProgress(progress);
                    audio.setCurrentTime("0:00");
                }

                if (audio.audioService.isPlaying()) {
                    audio.seekBar.postDelayed(audio.progressUpdater, 1000);
                }
            } else {
                audio.updateSeekBar();
            }
        }
    }
}
