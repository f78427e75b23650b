package com.mivorio.dev350134.app507556;

/**
 * Forwards track load results to the activity and records the key of a track that failed to load.
 */
final class TrackLoadCallback4 implements TrackLoadListener6
{
	final Audio94219 audio;
	final AudioItem item;
	
	TrackLoadCallback4(Audio94219 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onLoaded(LoadResult callback)
	{
		Audio94219.access$3700(audio, item, callback);
	}
	
	public final void onError(String msg, int code)
	{
		// The message is built but not used.
		String s = new StringBuilder().append("onError: ").append(code).append(" for: ").append(msg).toString();
		switch (code) {
			// Only codes -3 and -1 record the failing key.
			case -3:
			case -1:
				audio.failedTrackKey = msg;
				break;
			default:
				break;
		}
	}
}
