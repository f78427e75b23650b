package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class Audio98695SeekProgressListener
        implements SeekBar.OnSeekBarChangeListener
{
    final Audio98695 activity;

    Audio98695SeekProgressListener(Audio98695 audio)
    {
        activity = audio;
    }

    /**
     * Only user drags seek. The service moves only while the playlist is playing, but the label
     * always follows the thumb.
     */
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        if(fromUser && activity.audioService != null)
        {
            if(activity.isPlayingPlaylist())
                activity.audioService.seekTo(progress);
            activity.setTimeCurrent(Audio98695.formatTime(progress));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
