package com.mivorio.dev350134.app507556;

/**
 * Updates progress bar and elapsed time, rescheduling itself each second while playing.
 */
final class ProgressUpdateRunnable2 implements Runnable
{
	final AudioActivity2 activity;

    ProgressUpdateRunnable2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void run()
    {
        if(activity.service != null)
        {
            if(activity.progressBar != null)
            {
                int i = activity.service.getCurrentPosition();
                // A position of -1 means no position is known, so the text shows 0:00.
                if(i != -1)
                {
                    activity.progressBar.setProgress(i);
                    activity.setElapsedTimeText(AudioActivity2.access$3000(i));
                } else
                {
                    activity.progressBar.setProgress(i);
                    activity.setElapsedTimeText("0:00");
                }
                // Stops rescheduling once playback halts; something else must post it again.
                if(activity.service.isPlaying())
                    activity.progressBar.postDelayed(activity.progressUpdater, 1000L);
            } else
            {
                AudioActivity2.access$4000();
            }
        }
    }
}
