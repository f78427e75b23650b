package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog stops the sync task and resets the details fields.
 */
final class LoadingCancelListener3 implements DialogInterface.OnCancelListener {
   LoadingCancelListener3(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      // With no task running, the cancel does nothing here.
      if (activity.cacheSyncTask != null) {
         activity.cacheSyncTask.cancel(true);
         PlayerActivity.showTrackDetails(activity);
         PlayerActivity.clearTrackInfo(activity);
         activity.removeDialog(3);
      }
   }

   final PlayerActivity  activity;

}
