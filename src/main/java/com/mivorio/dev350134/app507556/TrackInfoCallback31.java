/*
 * Receives fetched track info, closes dialog 3, fills the activity's track fields from the item
 * and the info, and opens dialog 2. Before opening, it resets the scroll offset and sets
 * trackInfoOpen.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback31 implements TrackInfoListener {
   TrackInfoCallback31(Audio95899 activity, AudioItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onTrackInfo(TrackInfo trackInfo) {
      activity.removeDialog(3);
      // pendingItem is cleared first and pendingTask just before showing, so both are null once
      // dialog 2 opens.
      activity.pendingItem = null;
      activity.trackTitle = item.getTitle();
      // A null info blanks artist, album and year, so no values are carried over from an earlier
      // track.
      if (trackInfo != null) {
         activity.trackArtist = trackInfo.getArtist();
         activity.trackAlbum = trackInfo.getAlbum();
         activity.trackYear = trackInfo.getYear();
      } else {
         activity.trackArtist = "";
         activity.trackAlbum = "";
         activity.trackYear = "";
      }
   
      // The title and description come from the item; only artist, album and year come from the
      // info.
      activity.trackShoutcast = "";
      activity.trackDescription = item.getDescription();
      activity.trackInfoScrollY = 0;
      activity.trackInfoOpen = true;
      activity.pendingTask = null;
      activity.showDialog(2);
   }

   final Audio95899  activity;
   final AudioItem  item;

}
