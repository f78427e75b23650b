/*
 * Copies the audio service's position into the seek bar and time label, and reposts itself every
 * second while playback continues.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable15 implements Runnable
{
    final Audio98723 activity;

    ProgressUpdateRunnable15(Audio98723 a)
    {
        activity = a;
    }

    public final void run()
    {
        if (activity.audioService != null)
            if (activity.seekBar != null)
            {
                int pos = activity.audioService.getPosition();
                // A position of -1 is still passed to setProgress, but the label shows 0:00
                // instead of formatting -1.
                if (pos != -1)
                {
                    activity.seekBar.setProgress(pos);
                    activity.setCurrentTime(TimeFormatter.format(pos));
                } else
                {
                    activity.seekBar.setProgress(pos);
                    activity.setCurrentTime("0:00");
                }
                // Rescheduling stops once the service is not playing, so after a pause or stop
                // something else must post progressUpdater again.
                if (activity.audioService.isPlaying())
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
            } else
            {
                // With no seek bar yet, updateSeekBar is called instead and nothing is reposted. A
                // null audioService does nothing at all.
                activity.updateSeekBar();
                return;
            }
    }
}
