/*
 * Applies seek bar drags made by the user: the playback position moves only when this activity's
 * playlist is the one playing, while the time label follows the thumb either way.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener2AudioPlayerActivity implements SeekBar.OnSeekBarChangeListener {

    final Audio95899 activity;

    ProgressSeekListener2AudioPlayerActivity(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Checking fromUser keeps the progress updater's own setProgress calls from seeking the
        // service back onto the position it just reported.
        if ( fromUser  &&  activity.audioService != null ) {
            if ( activity.isPlayingThisPlaylist() ) {
                activity.audioService.seekTo( progress );
            }
            activity.setTimeCurrentText( TimeFormatter.format( progress ) );
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
