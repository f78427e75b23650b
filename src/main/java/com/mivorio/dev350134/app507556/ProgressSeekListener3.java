/*
 * Applies Audio132631's seek-bar drags to the player; programmatic progress changes and an unbound
 * service are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener3 implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final Audio132631 activity;

    ProgressSeekListener3(Audio132631 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean fromUser)
    {
        if(fromUser && activity.audioService != null)
        {
            // The same value i is passed to seekTo and TimeFormatter.format. If this activity's
            // playlist is not the one playing, only the label changes.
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
