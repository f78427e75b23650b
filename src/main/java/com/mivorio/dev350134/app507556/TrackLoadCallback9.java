/*
 * Forwards a finished load, together with the item it was built for, to displayTrackInfo. On error
 * codes -3 and -1 it records the failing key.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback9 implements TrackLoadListener6 {
   TrackLoadCallback9(Audio95899 activity, AudioItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onTrackLoaded(LoadResult loadResult) {
      activity.displayTrackInfo(item, loadResult);
   }

   @Override
   public final void onError(String key, int errorCode) {
      String message = "onError: " + errorCode + " for: " + key;
      switch (errorCode) {
         case -3:
         case -1:
            // Both codes fall through to default after storing the key. Other codes leave
            // lastBad7Html unchanged.
            activity.lastBad7Html = key;
         default:
            // no action required
            break;
      
      }
   }

   final Audio95899  activity;
   final AudioItem  item;

}
