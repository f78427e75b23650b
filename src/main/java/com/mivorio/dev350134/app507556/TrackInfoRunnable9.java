package com.mivorio.dev350134.app507556;

/**
 * Shows the details dialog with only the title and path, leaving the other fields blank.
 */
final class TrackInfoRunnable9 implements Runnable {
   TrackInfoRunnable9(PlayerActivity activity, AudioItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void run() {
      activity.removeDialog(3);
      PlayerActivity.clearTrackInfo(activity);
      PlayerActivity.showTrackDetails(activity);
      activity.titleText = item.getTitle();
      activity.artistText = "";
      activity.albumText = "";
      activity.genreText = "";
      activity.extraText = "";
      activity.pathText = item.getPath();
      PlayerActivity.updateTrackDisplay(activity);
      activity.trackDialogShown = true;
      activity.showDialog(2);
   }

   final PlayerActivity  activity;
   final AudioItem  item;

}
