package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seek bar listener acting only on user drags.
 */
final class ProgressSeekListener3 implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final AudioActivity3 activity;

    ProgressSeekListener3(AudioActivity3 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean fromUser)
    {
        // Programmatic updates have fromUser false and are ignored, avoiding a loop with the
        // progress updater.
        if(fromUser && activity.service != null)
        {
            if(activity.canSeek())
                activity.service.seekTo(i);
            // Elapsed text follows the drag even if seeking is disallowed.
            activity.setElapsedTimeText(AudioActivity3.access$3000(i));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
