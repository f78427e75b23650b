package com.mivorio.dev350134.app507556;

/**
 * Fills the details fields from the received info and shows the details dialog.
 */
final class TrackInfoCallback31 implements TrackInfoListener {
   TrackInfoCallback31(PlayerActivity activity, AudioItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onTrackInfoReceived(TrackInfo trackInfo) {
      activity.removeDialog(3);
      PlayerActivity.clearTrackInfo(activity);
      activity.titleText = item.getTitle();
      // A null info blanks artist, album and genre, so no values are carried over from an earlier
      // track.
      if (trackInfo != null) {
         activity.artistText = trackInfo.getArtist();
         activity.albumText = trackInfo.getAlbum();
         activity.genreText = trackInfo.getGenre();
      } else {
         activity.artistText = "";
         activity.albumText = "";
         activity.genreText = "";
      }
   
      activity.extraText = "";
      activity.pathText = item.getPath();
      PlayerActivity.updateTrackDisplay(activity);
      activity.trackDialogShown = true;
      PlayerActivity.showTrackDetails(activity);
      activity.showDialog(2);
   }

   final PlayerActivity  activity;
   final AudioItem  item;

}
