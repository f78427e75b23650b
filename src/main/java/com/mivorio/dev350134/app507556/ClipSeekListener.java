package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ClipSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final Audio100300 activity;

    ClipSeekListener(Audio100300 a)
    {
        activity = a;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags act, and only while a service is bound; programmatic progress updates
        // are ignored.
        if (fromUser && activity.audioService != null)
        {
            // The label always follows the drag, but playback seeks only when this screen's
            // playlist is the one playing.
            if (activity.isOurPlaylistPlaying())
                activity.audioService.seekTo(progress);
            activity.setCurrentTime(Audio100300.formatTime(progress));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
