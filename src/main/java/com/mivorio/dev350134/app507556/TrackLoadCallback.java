package com.mivorio.dev350134.app507556;

/**
 * Receives the result of a track load for one AudioItem and hands it to the activity.
 */
final class TrackLoadCallback
  implements TrackLoadListener6
{
  final Audio93333 player;
  final AudioItem audioItem;

  TrackLoadCallback(Audio93333 player, AudioItem audioItem)
  {
    this.player = player;
    this.audioItem = audioItem;
  }

  @Override
  public final void onLoadError(String url, int code)
  {
    String message = "onError: " + code + " for: " + url;
    // Only codes -3 and -1 record the URL as failed; other codes are ignored.
    switch (code)
    {
    case -3:
    case -1:
      this.player.failedUrl = url;
      break;
    default:
      break;
    }
  }

  @Override
  public final void onTrackLoaded(LoadResult result)
  {
    Audio93333.access$3700(this.player, this.audioItem, result);
  }
}
