package com.mivorio.dev350134.app507556;

final class AudioPlaybackListener implements TrackLoadListener6
{
	final Audio98695 player;
	final AudioItem item;

	AudioPlaybackListener(Audio98695 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	public final void onTrackLoaded(LoadResult loadResult)
	{
		Audio98695.access$3700(player, item, loadResult);
	}

	/**
	 * The message string is built but not used here.
	 */
	public final void onPlaybackError(String url, int errorCode)
	{
		String s = "onError: " + errorCode + " for: " + url;
		// Only codes -3 and -1 record the URL as failed; any other code leaves failedUrl
		// unchanged.
		switch(errorCode) {
            default:
                break;
            case -3:
            case -1:
                player.failedUrl = url;
                break;
        }
	}
}
