/*
 * Removes dialog 3 and shows the unable_to_get_track_info message as a long toast; duration 1
 * equals Toast.LENGTH_LONG.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class UnableToGetInfoRunnable6 implements Runnable {
   UnableToGetInfoRunnable6(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      activity.removeDialog(3);
      Toast toast = Toast.makeText(activity, R.string.unable_to_get_track_info, 1);
      toast.show();
   }

   final Audio95899  activity;

}
