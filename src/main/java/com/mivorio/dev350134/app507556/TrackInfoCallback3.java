package com.mivorio.dev350134.app507556;

/**
 * Fills the info dialog fields from loaded track metadata and shows the dialog.
 */
final class TrackInfoCallback3
  implements TrackInfoListener
{
  final Audio93333 player;
  final AudioItem audioItem;

  TrackInfoCallback3(Audio93333 player, AudioItem audioItem)
  {
    this.player = player;
    this.audioItem = audioItem;
  }

  @Override
  public final void onTrackInfo(TrackInfo trackInfo)
  {
    this.player.removeDialog(3);
    Audio93333.access$5000(this.player);
    this.player.infoTitle = this.audioItem.getTitle();
    // Null metadata still shows the dialog, with title and description from the item and empty tag
    // fields.
    if (trackInfo != null)
    {
      this.player.infoArtist = trackInfo.getArtist();
      this.player.infoAlbum = trackInfo.getAlbum();
      this.player.infoGenre = trackInfo.getGenre();
    }
    else
    {
      this.player.infoArtist = "";
      this.player.infoAlbum = "";
      this.player.infoGenre = "";
    }
    this.player.infoComment = "";
    this.player.infoDescription = this.audioItem.getDescription();
    Audio93333.access$4600(this.player);
    this.player.infoDialogShown = true;
    Audio93333.access$5300(this.player);
    // infoDialogShown is set before showing, so the flag is true while dialog 2 is up.
    this.player.showDialog(2);
  }
}
