/*
 * Copies the service's position into the seek bar and the time label. While the service is
 * playing, it posts activity.seekUpdater again after 1000 ms, which keeps the display moving until
 * playback stops. With no service attached, nothing happens.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable21 implements Runnable {
    final Audio132631 activity;

    ProgressUpdateRunnable21(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.audioService != null)
        {
            if (activity.seekBar != null)
            {
                int iPos = activity.audioService.getPosition();
                // A position of -1 is still sent to the seek bar, but the label shows 0:00 rather
                // than a formatted -1.
                if (iPos != -1)
                {
                    activity.seekBar.setProgress(iPos);
                    activity.setCurrentTime(TimeFormatter.format(iPos));
                } else
                {
                    activity.seekBar.setProgress(iPos);
                    activity.setCurrentTime("0:00");
                }

                if (activity.audioService.isPlaying()) //Keep updating while playing
                {
                    activity.seekBar.postDelayed(activity.seekUpdater, 1000L);
                }
            } else
            {
                // Without a seek bar, the work is handed to updateSeekBar and nothing is reposted
                // from here.
                activity.updateSeekBar();
            }
        }
    }
}
