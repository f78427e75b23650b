package com.mivorio.dev350134.app507556;

/**
 * Forwards loaded tracks to the activity and records the key of failed tracks.
 */
final class TrackLoadCallback9 implements TrackLoadListener6 {
   TrackLoadCallback9(PlayerActivity activity, AudioItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onTrackLoaded(LoadResult loadResult) {
      PlayerActivity.handleTrackLoaded(activity, item, loadResult);
   }

   @Override
   public final void onTrackError(String key, int errorCode) {
      String message = "onError: " + errorCode + " for: " + key;
      // Codes -3 and -1 store the failed key in errorFile and then fall through to the default;
      // other codes are ignored.
      switch (errorCode) {
         case -3:
         case -1:
            activity.errorFile = key;
         default:
            // no action required
            break;
      
      }
   }

   final PlayerActivity  activity;
   final AudioItem  item;

}
