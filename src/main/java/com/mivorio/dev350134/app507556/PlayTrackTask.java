package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog for a loaded track, then runs the follow-up for its URL.
 */
final class PlayTrackTask
  implements Runnable
{
  final Audio93339 player;
  final AudioItem audioItem;
  final LoadResult trackInfo;

  PlayTrackTask(Audio93339 player, AudioItem audioItem, LoadResult trackInfo)
  {
    this.player = player;
    this.audioItem = audioItem;
    this.trackInfo = trackInfo;
  }

  @Override
  public final void run()
  {
    this.player.removeDialog(3);
    // Fields must be filled from the load result before dialog 2 is shown.
    Audio93339.access$3200(this.player, this.audioItem, this.trackInfo);
    Audio93339.access$4600(this.player);
    this.player.infoDialogShown = true;
    this.player.showDialog(2);
    Audio93339.access$4100(this.player, this.audioItem.getUrl());
  }
}
