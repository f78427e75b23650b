package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the item's own title and description, with all tag fields
 * blank.
 */
final class ShowTrackDialogTask
  implements Runnable
{
  final Audio93333 player;
  final AudioItem audioItem;

  ShowTrackDialogTask(Audio93333 player, AudioItem audioItem)
  {
    this.player = player;
    this.audioItem = audioItem;
  }

  @Override
  public final void run()
  {
    // The loading dialog 3 is removed before the info dialog 2 replaces it.
    this.player.removeDialog(3);
    Audio93333.access$5000(this.player);
    Audio93333.access$5300(this.player);
    this.player.infoTitle = this.audioItem.getTitle();
    this.player.infoArtist = "";
    this.player.infoAlbum = "";
    this.player.infoGenre = "";
    this.player.infoComment = "";
    this.player.infoDescription = this.audioItem.getDescription();
    Audio93333.access$4600(this.player);
    this.player.infoDialogShown = true;
    this.player.showDialog(2);
  }
}
