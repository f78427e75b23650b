/*
 * Receives the outcome of a track load for one item. On success, it forwards the item and result
 * to postTrackInfo. On an error with code -3 or -1, it stores the message in lastBadHtml; other
 * codes change nothing.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback4 implements TrackLoadListener6
{
	final Audio137057 audio;
	final AudioItem item;
	
	TrackLoadCallback4(Audio137057 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onTrackLoaded(LoadResult callback)
	{
		audio.postTrackInfo( item, callback);
	}
	
	public final void onError(String msg, int code)
	{
		String s = new StringBuilder().append("onError: ").append(code).append(" for: ").append(msg).toString();
		switch (code) {
			case -3:
			case -1:
				audio.lastBadHtml = msg;
				break;
			default:
				break;
		}
	}
}
