package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Each run shows the view for the current blinkVisible value and then flips it, so calls alternate
 * visible and invisible.
 */
final class BlinkRunnable27 implements Runnable {
   BlinkRunnable27(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.blinkView != null) {
         if (activity.blinkVisible) {
            activity.blinkView.setVisibility(View.VISIBLE);
         } else {
            activity.blinkView.setVisibility(View.INVISIBLE);
         }
      
         // Skipped when blinkView is null, so the phase stays put until a view exists.
         activity.blinkVisible = !activity.blinkVisible;
      }
   }

   final PlayerActivity  activity;

}
