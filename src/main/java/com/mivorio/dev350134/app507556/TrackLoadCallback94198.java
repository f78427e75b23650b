/*
 * Receives the outcome of a track load for one item. On success, it forwards the item and result
 * to showTrackInfo. On an error with code -3 or -1, it stores the message in lastBad7Html; other
 * codes change nothing.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback94198 implements TrackLoadListener6
{
	final Audio132631 audio;
	final AudioItem item;
	
	TrackLoadCallback94198(Audio132631 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onTrackLoaded(LoadResult callback)
	{
		audio.showTrackInfo(item, callback);
	}
	
	public final void onError(String msg, int code)
	{
		String s = new StringBuilder().append("onError: ").append(code).append(" for: ").append(msg).toString();
		switch (code) {
			case -3:
			case -1:
				audio.lastBad7Html = msg;
				break;
			default:
				break;
		}
	}
}
