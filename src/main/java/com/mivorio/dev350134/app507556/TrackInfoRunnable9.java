/*
 * Clears the pending item and task, then fills the same track fields that the fetched-info path
 * fills. Blanking the fields ensures no earlier artist, album or year remains when dialog 2 opens.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows the details dialog with only the title and description, leaving the other fields blank.
 */
final class TrackInfoRunnable9 implements Runnable {
   TrackInfoRunnable9(Audio95899 activity, AudioItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void run() {
      activity.removeDialog(3);
      activity.pendingItem = null;
      activity.pendingTask = null;
      activity.trackTitle = item.getTitle();
      activity.trackArtist = "";
      activity.trackAlbum = "";
      activity.trackYear = "";
      activity.trackShoutcast = "";
      activity.trackDescription = item.getDescription();
      // Scroll offset is reset so the dialog content starts at the top.
      activity.trackInfoScrollY = 0;
      activity.trackInfoOpen = true;
      activity.showDialog(2);
   }

   final Audio95899  activity;
   final AudioItem  item;

}
