/*
 * Lets the user scrub playback with the progress bar and shows the dragged position as the current
 * time.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class ProgressSeekListener9 implements SeekBar.OnSeekBarChangeListener {
   ProgressSeekListener9(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fineAdjust) {
      // The final SeekBar argument is true only for user changes, so updates made by the progress
      // loop cause no seek. The label still changes when the activity is not playing this
      // playlist.
      if (fineAdjust && activity.audioService != null) {
         boolean isSeekable = activity.isPlayingThisPlaylist();
         if (isSeekable) {
            activity.audioService.seekTo(progress);
         }
      
         String timeText = TimeFormatter.format(progress);
         activity.setTimeCurrentText(timeText);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }

   final Audio95899  activity;

}
