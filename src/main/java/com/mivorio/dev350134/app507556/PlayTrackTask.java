/*
 * Switches from dialog 3 to dialog 2 for a track whose load finished. It stores the item and its
 * LoadResult as track info, resets the saved scroll offset to the top and marks track info as
 * showing before the dialog opens.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackTask
  implements Runnable
{
  final Audio137057 player;
  final AudioItem audioItem;
  final LoadResult trackInfo;

  PlayTrackTask(Audio137057 player, AudioItem audioItem, LoadResult trackInfo)
  {
    this.player = player;
    this.audioItem = audioItem;
    this.trackInfo = trackInfo;
  }

  @Override
  public final void run()
  {
    this.player.removeDialog(3);
    this.player.setTrackInfo(this.audioItem, this.trackInfo);
    this.player.trackInfoScrollY = 0;
    this.player.showingTrackInfo = true;
    this.player.showDialog(2);
    // The boolean from isCached is not used here.
    this.player.isCached(this.audioItem.getUrl());
  }
}
