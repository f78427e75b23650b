/*
 * Passes a loaded result for one item to player.showTrackInfo. On an error it records the failing
 * URL in player.lastBad7Html, but only for codes -3 and -1.
 */
package com.mivorio.dev350134.app507556;

final class AudioPlaybackListener implements TrackLoadListener6
{
	final Audio132631 player;
	final AudioItem item;

	AudioPlaybackListener(Audio132631 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	public final void onTrackLoaded(LoadResult loadResult)
	{
		player.showTrackInfo(item, loadResult);
	}

	public final void onError(String url, int errorCode)
	{
		String s = "onError: " + errorCode + " for: " + url;
		switch(errorCode) {
            default:
                break;
            case -3:
            case -1:
                player.lastBad7Html = url;
                break;
        }
	}
}
