/*
 * Load listener for one audio item. A successful load passes the item and its LoadResult to the
 * player's showTrackInfo. On error codes -3 and -1, the failing URL is stored in lastBad7Html.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback
  implements TrackLoadListener6
{
  final Audio132631 player;
  final AudioItem audioItem;

  TrackLoadCallback(Audio132631 player, AudioItem audioItem)
  {
    this.player = player;
    this.audioItem = audioItem;
  }

  @Override
  public final void onError(String url, int code)
  {
    String message = "onError: " + code + " for: " + url;
    switch (code)
    {
    case -3:
    case -1:
      this.player.lastBad7Html = url;
      break;
    // Any other error code leaves lastBad7Html unchanged.
    default:
      break;
    }
  }

  @Override
  public final void onTrackLoaded(LoadResult result)
  {
    this.player.showTrackInfo(this.audioItem, result);
  }
}
