/*
 * Seeks the audio service to the position the user drags the seek bar to, and shows that time in
 * the label.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ClipSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final Audio98723 activity;

    ClipSeekListener(Audio98723 a)
    {
        activity = a;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress set by code, such as the periodic updater, has fromUser false and is ignored,
        // so only real drags seek.
        if (fromUser && activity.audioService != null)
        {
            // If the service is playing another playlist it is not moved, but the time label still
            // follows the drag.
            if (activity.isPlayingThisPlaylist())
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
