/*
 * Shows the info looked up for one item. It removes dialog 3, clears pendingTrack and infoTask,
 * sets title and description from the item and artist, album and year from the info, sets the
 * scroll offset back to zero and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback3
  implements TrackInfoListener
{
  final Audio132631 player;
  final AudioItem audioItem;

  TrackInfoCallback3(Audio132631 player, AudioItem audioItem)
  {
    this.player = player;
    this.audioItem = audioItem;
  }

  @Override
  public final void onTrackInfo(TrackInfo trackInfo)
  {
    this.player.removeDialog(3);
    this.player.pendingTrack = null;
    this.player.trackInfoTitle = this.audioItem.getTitle();
    // If the lookup returned null, artist, album and year become empty strings, and the dialog
    // still shows the item's own title and description.
    if (trackInfo != null)
    {
      this.player.trackInfoArtist = trackInfo.getArtist();
      this.player.trackInfoAlbum = trackInfo.getAlbum();
      this.player.trackInfoYear = trackInfo.getYear();
    }
    else
    {
      this.player.trackInfoArtist = "";
      this.player.trackInfoAlbum = "";
      this.player.trackInfoYear = "";
    }
    // Shoutcast is cleared on every call, because it is never filled from the TrackInfo.
    this.player.trackInfoShoutcast = "";
    this.player.trackInfoDescription = this.audioItem.getDescription();
    this.player.trackInfoScrollY = 0;
    this.player.showingTrackInfo = true;
    this.player.infoTask = null;
    this.player.showDialog(2);
  }
}
