package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seek bar listener that seeks the player only on user drags.
 */
final class ProgressSeekListener2 implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final AudioActivity2 activity;

    ProgressSeekListener2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean fromUser)
    {
        // Programmatic progress updates have fromUser false and are ignored, which avoids a
        // feedback loop with the progress updater.
        if(fromUser && activity.service != null)
        {
            if(activity.canSeek())
                activity.service.seekTo(i);
            // The elapsed text follows the drag even when seeking is not allowed.
            activity.setElapsedTimeText(AudioActivity2.access$3000(i));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
