/*
 * Treats a display as small when its height is at most 500 pixels. Metrics come from the
 * activity's window when given an Activity, and from the context's resources otherwise.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils  {
   public static boolean isSmallScreen(Context context) {
      boolean retval = false;
      DisplayMetrics metrics = new DisplayMetrics();
      if (context != null) {
         if (context instanceof Activity) {
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
         } else {
            Resources resources = context.getResources();
            metrics = new DisplayMetrics();
            if (resources != null) {
               metrics = resources.getDisplayMetrics();
            }
         }
      }
      // A null context yields false. Example: a 480-pixel-tall display yields true, an 800-pixel
      // one false.
      if (context != null && metrics != null) {
         retval = metrics.heightPixels <= 500;
      }
      return retval;
   }

}
