/*
 * Sets an Audio92866 screen's seek bar and time label from the player's current position. While
 * playing, it posts the screen's progress runnable again after a second; with no seek bar it calls
 * refreshSeekBar instead.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableAudioActivity2 implements Runnable
{
	final Audio92866 activity;

    ProgressUpdateRunnableAudioActivity2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void run()
    {
        if(activity.audioService != null)
        {
            if(activity.seekBar != null)
            {
                int i = activity.audioService.getCurrentPosition();
                if(i != -1)
                {
                    activity.seekBar.setProgress(i);
                    activity.setCurrentTime(TimeFormatter.format(i));
                } else
                {
                    activity.seekBar.setProgress(i);
                    // -1 gives a 0:00 label rather than a formatted time.
                    activity.setCurrentTime("0:00");
                }
                if(activity.audioService.isPlaying())
                    activity.seekBar.postDelayed(activity.progressRunnable, 1000L);
            } else
            {
                activity.refreshSeekBar();
            }
        }
    }
}
