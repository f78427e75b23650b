/*
 * Handles user drags of the seek bar for Audio132631: the time text always follows the thumb, but
 * the service seeks only when this activity's playlist is playing. Programmatic progress changes
 * and an unbound service are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class Audio98695SeekProgressListener
        implements SeekBar.OnSeekBarChangeListener
{
    final Audio132631 activity;

    Audio98695SeekProgressListener(Audio132631 audio)
    {
        activity = audio;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        if(fromUser && activity.audioService != null)
        {
            if(activity.isPlayingThisPlaylist())
                activity.audioService.seekTo(progress);
            activity.setCurrentTime(TimeFormatter.format(progress));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
