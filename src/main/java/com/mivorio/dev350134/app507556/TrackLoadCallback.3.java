package com.mivorio.dev350134.app507556;

/**
 * Forwards track load results to the activity and records the key of a track that failed to load.
 */
final class TrackLoadCallback implements TrackLoadListener6
{
	final Audio94198 audio;
	final AudioItem item;
	
	TrackLoadCallback(Audio94198 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onLoaded(LoadResult callback)
	{
		// The load result is handed back to the activity for handling.
		Audio94198.access$3700(audio, item, callback);
	}
	
	public final void onError(String msg, int code)
	{
		// The message is built but not used.
		String s = new StringBuilder().append("onError: ").append(code).append(" for: ").append(msg).toString();
		switch (code) {
			// Only codes -3 and -1 record the failing key; all other codes are ignored.
			case -3:
			case -1:
				audio.failedTrackKey = msg;
				break;
			default:
				break;
		}
	}
}
