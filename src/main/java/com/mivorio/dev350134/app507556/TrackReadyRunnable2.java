/*
 * Closes dialog 3, stores the loaded item details in the activity and opens dialog 2. Before
 * opening, it resets the scroll offset to 0 and sets trackInfoOpen.
 */
package com.mivorio.dev350134.app507556;

final class TrackReadyRunnable2 implements Runnable {
   TrackReadyRunnable2(Audio95899 activity, AudioItem item, LoadResult loadResult) {
      this.activity = activity;
      this.item = item;
      this.loadResult = loadResult;
   }

   @Override
   public final void run() {
      activity.removeDialog(3);
      activity.setTrackInfo(item, loadResult);
      activity.trackInfoScrollY = 0;
      activity.trackInfoOpen = true;
      activity.showDialog(2);
      activity.isCached(item.getKey());
   }

   final Audio95899  activity;
   final AudioItem  item;
   final LoadResult  loadResult;

}
