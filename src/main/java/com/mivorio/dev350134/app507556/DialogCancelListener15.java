package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the dialog flag when the details dialog is cancelled, so it is not shown again.
 */
final class DialogCancelListener15 implements DialogInterface.OnCancelListener {
   DialogCancelListener15(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      activity.trackDialogShown = false;
   }

   final PlayerActivity  activity;

}
