/*
 * Clears trackInfoOpen when any button of the dialog is pressed, so this path matches the cancel
 * path that clears the same flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener15 implements DialogInterface.OnClickListener {
   DialogClickListener15(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int button) {
      activity.trackInfoOpen = false;
   }

   final Audio95899  activity;

}
