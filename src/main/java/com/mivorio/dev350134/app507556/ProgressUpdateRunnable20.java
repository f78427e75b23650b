/*
 * Refreshes the seek bar and current-time label from the player service's position, and while
 * playback continues posts the activity's seekUpdateRunnable to run again one second later.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable20
    implements Runnable {
    final Audio102380 audio;
    ProgressUpdateRunnable20(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void run()
    {
        // With no service bound it returns at once and schedules nothing.
        if(audio.audioService == null)
            return;
        // If the seek bar is not built yet, it only calls updateSeekBar and does not reschedule.
        if(audio.seekBar == null)
        {
            audio.updateSeekBar();
        } else
        {
            int i = audio.audioService.getPosition();
            // A position of -1 still goes to setProgress, but the label shows 0:00 instead of a
            // formatted time.
            if(i != -1)
            {
                audio.seekBar.setProgress(i);
                audio.setCurrentTimeText(TimeFormatter.format(i));
            } else
            {
                audio.seekBar.setProgress(i);
                audio.setCurrentTimeText("0:00");
            }
            // Keep updating once a second while playback is running
            if(audio.audioService.isPlaying())
                audio.seekBar.postDelayed(audio.seekUpdateRunnable, 1000L);
        }
    }
}
