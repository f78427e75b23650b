/*
 * Shows track info built only from the item itself. It removes dialog 3, drops the pending track
 * and info task, takes title and description from the item, blanks the other fields, resets the
 * scroll offset to the top and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackDialogTask
  implements Runnable
{
  final Audio132631 player;
  final AudioItem audioItem;

  ShowTrackDialogTask(Audio132631 player, AudioItem audioItem)
  {
    this.player = player;
    this.audioItem = audioItem;
  }

  @Override
  public final void run()
  {
    this.player.removeDialog(3);
    this.player.pendingTrack = null;
    this.player.infoTask = null;
    this.player.trackInfoTitle = this.audioItem.getTitle();
    // Artist, album, year and shoutcast are set to empty strings so values from a track shown
    // earlier do not remain.
    this.player.trackInfoArtist = "";
    this.player.trackInfoAlbum = "";
    this.player.trackInfoYear = "";
    this.player.trackInfoShoutcast = "";
    this.player.trackInfoDescription = this.audioItem.getDescription();
    this.player.trackInfoScrollY = 0;
    this.player.showingTrackInfo = true;
    this.player.showDialog(2);
  }
}
