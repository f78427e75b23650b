package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run shows the view for the current pendingScroll value and then flips it, so calls
 * alternate.
 */
final class AltBlinkRunnable4 implements Runnable {
   AltBlinkRunnable4(Audio137057 activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.currentTimeView != null) {
         if (activity.pendingScroll) {
            activity.currentTimeView.setVisibility(View.VISIBLE);
         } else {
            activity.currentTimeView.setVisibility(View.INVISIBLE);
         }
      
         // Skipped when currentTimeView is null, so the phase stays put until a view exists.
         activity.pendingScroll = !activity.pendingScroll;
      }
   }

   final Audio137057  activity;

}
