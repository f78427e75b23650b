/*
 * Refreshes the seek bar and time label from the service's position, and schedules itself again
 * after one second while playback continues.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnable30 implements Runnable {
   ProgressUpdateRunnable30(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.audioService != null) {
         if (activity.seekBar != null) {
            int progress = activity.audioService.getPosition();
            // -1 still reaches the bar, but the label falls back to 0:00.
            if (progress != -1) {
               activity.seekBar.setProgress(progress);
               String timeText = TimeFormatter.format(progress);
               activity.setTimeCurrentText(timeText);
            } else {
               activity.seekBar.setProgress(progress);
               activity.setTimeCurrentText("0:00");
            }
         
            // When playback is not running, no repost happens, so the loop stops until it is
            // posted again.
            if (activity.audioService.isPlaying()) {
               activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
            }
         } else {
            activity.updateSeekBar();
         }
      }
   }

   final Audio95899  activity;

}
