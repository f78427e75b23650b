/*
 * Scrolls the given view to the activity's saved vertical offset trackInfoScrollY, with the
 * horizontal position fixed at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollRunnable6 implements Runnable {
   ScrollRunnable6(Audio95899 activity, ScrollView view) {
      this.activity = activity;
      this.view = view;
   }

   @Override
   public final void run() {
      view.scrollTo(0, activity.trackInfoScrollY);
   }

   final Audio95899  activity;
   final ScrollView  view;

}
