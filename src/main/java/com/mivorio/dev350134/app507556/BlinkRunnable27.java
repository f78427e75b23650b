/*
 * Toggles the current-time view between visible and invisible on each run. It reads pendingRefresh
 * to pick the state, then flips it.
 */
package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable27 implements Runnable {
   BlinkRunnable27(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.timeCurrentView != null) {
         if (activity.pendingRefresh) {
            activity.timeCurrentView.setVisibility(View.VISIBLE);
         } else {
            activity.timeCurrentView.setVisibility(View.INVISIBLE);
         }
      
         // This flip is skipped while the view is null, so the phase holds until a view exists.
         activity.pendingRefresh = !activity.pendingRefresh;
      }
   }

   final Audio95899  activity;

}
