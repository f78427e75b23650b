package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable15 implements Runnable
{
    final Audio96547 activity;

    ProgressUpdateRunnable15(Audio96547 a)
    {
        activity = a;
    }

    public final void run()
    {
        if (activity.audioService != null)
            if (activity.seekBar != null)
            {
                int pos = activity.audioService.getPosition();
                // -1 means no position; the bar is still set to -1 but the label shows 0:00.
                if (pos != -1)
                {
                    activity.seekBar.setProgress(pos);
                    activity.setCurrentTime(Audio96547.formatTime(pos));
                } else
                {
                    activity.seekBar.setProgress(pos);
                    activity.setCurrentTime("0:00");
                }
                // Reschedules itself every second only while playing, so pausing or stopping ends
                // the loop.
                if (activity.audioService.isPlaying())
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
            } else
            {
                // With no seek bar the display is reset and polling ends.
                Audio96547.resetProgressDisplay();
                return;
            }
    }
}
