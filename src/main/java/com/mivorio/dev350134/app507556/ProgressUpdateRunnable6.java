/*
 * Copies the service's playback position to the seek bar and time label, and while playing reposts
 * activity.progressUpdater every 1000 ms, so the display updates once a second until playback
 * stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable6 implements Runnable {

    final Audio95899 activity;

    ProgressUpdateRunnable6(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if ( activity.audioService != null ) {
            if ( activity.seekBar != null ) {
                int pos = activity.audioService.getPosition();
                // A position of -1 still goes to the seek bar, but the label shows 0:00 in place
                // of a formatted -1.
                if ( pos != -1 ) {
                    activity.seekBar.setProgress( pos );
                    activity.setTimeCurrentText( TimeFormatter.format( pos ) );
                }
                else {
                    activity.seekBar.setProgress( pos );
                    activity.setTimeCurrentText( "0:00" );
                }
                // keep updating once a second while playing
                if ( activity.audioService.isPlaying() ) {
                    activity.seekBar.postDelayed( activity.progressUpdater, 1000 );
                }
            }
            else {
                // With no seek bar it calls updateSeekBar and does not repost, so the
                // once-a-second loop ends here.
                activity.updateSeekBar();
            }
        }
    }
}
