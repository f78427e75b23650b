package com.mivorio.dev350134.app507556;

/**
 * Posted when track details have loaded; replaces the loading dialog (id 3) with the details
 * dialog (id 2).
 */
final class TrackReadyRunnable2 implements Runnable {
   TrackReadyRunnable2(PlayerActivity activity, AudioItem item, LoadResult loadResult) {
      this.activity = activity;
      this.item = item;
      this.loadResult = loadResult;
   }

   @Override
   public final void run() {
      activity.removeDialog(3);
      PlayerActivity.applyTrackLoaded(activity, item, loadResult);
      PlayerActivity.updateTrackDisplay(activity);
      // Set before showDialog so the flag already reads true while dialog 2 is shown.
      activity.trackDialogShown = true;
      activity.showDialog(2);
      PlayerActivity.showTrackName(activity, item.getKey());
   }

   final PlayerActivity  activity;
   final AudioItem  item;
   final LoadResult  loadResult;

}
