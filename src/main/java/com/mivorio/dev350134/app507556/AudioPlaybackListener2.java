/*
 * Forwards a successful load to player.showTrackInfo with the stored item. Errors with code -3 or
 * -1 save the URL in player.lastBad7Html, and all other codes change nothing.
 */
package com.mivorio.dev350134.app507556;

final class AudioPlaybackListener2 implements TrackLoadListener6
{
	final Audio132631 player;
	final AudioItem item;

	AudioPlaybackListener2(Audio132631 player, AudioItem item)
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
