/*
 * Moves the audio service to the seek bar position the user drags to, and updates the time label
 * to match.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class TrackSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final Audio98723 activity;

    TrackSeekListener(Audio98723 a)
    {
        activity = a;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Code-driven changes, such as the once-per-second updater, have fromUser false and are
        // ignored, so they never seek the service.
        if (fromUser && activity.audioService != null)
        {
            // When the service is on a different playlist it is not moved, though the label still
            // shows the dragged time.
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
