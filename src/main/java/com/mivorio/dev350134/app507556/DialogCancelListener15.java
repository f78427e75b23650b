/*
 * Clears the activity's trackInfoOpen flag when the dialog this listens to is cancelled, so the
 * flag matches a closed dialog.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener15 implements DialogInterface.OnCancelListener {
   DialogCancelListener15(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      activity.trackInfoOpen = false;
   }

   final Audio95899  activity;

}
