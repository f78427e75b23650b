/*
 * Reacts only to drags by the user, and only once a playback service exists: the service seeks
 * when this playlist is the one playing, and the time text always follows the drag.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener14
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final Audio95899 audio;

    SeekBarListener14(Audio95899 audio)
    {
        this.audio = audio;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser)
    {
        // Changes made from code, such as the progress updater's setProgress calls, arrive with
        // fromUser false and are ignored.
        if (fromUser && audio.audioService != null)
        {
            if (audio.isPlayingThisPlaylist())
                audio.audioService.seekTo(i);
            audio.setTimeCurrentText(TimeFormatter.format(i));
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
