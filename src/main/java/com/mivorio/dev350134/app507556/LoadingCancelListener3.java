/*
 * When the dialog is cancelled while a task is pending, it cancels that task with interruption,
 * forgets the task and its item, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadingCancelListener3 implements DialogInterface.OnCancelListener {
   LoadingCancelListener3(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      if (activity.pendingTask != null) {
         activity.pendingTask.cancel(true);
         activity.pendingTask = null;
         activity.pendingItem = null;
         activity.removeDialog(3);
      }
   }

   final Audio95899  activity;

}
