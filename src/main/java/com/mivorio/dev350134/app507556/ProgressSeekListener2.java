/*
 * Turns user drags on Audio92866's seek bar into player seeks, only while the audio service is
 * bound.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener2 implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final Audio92866 activity;

    ProgressSeekListener2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean fromUser)
    {
        // Changes made by code (fromUser false) are ignored.
        if(fromUser && activity.audioService != null)
        {
            // Progress i serves as both the seek position and the time label. The label still
            // updates when another playlist is playing and no seek is made.
            if(activity.isPlayingThisPlaylist())
                activity.audioService.seekTo(i);
            activity.setCurrentTime(TimeFormatter.format(i));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
