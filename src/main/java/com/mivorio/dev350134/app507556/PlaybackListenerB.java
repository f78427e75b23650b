/*
 * Listener for loading one item's track: success is passed with that item to displayTrackInfo, and
 * some errors record the failing source.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackListenerB implements TrackLoadListener6
{
	final Audio95899 activity;
	final AudioItem item;

	PlaybackListenerB(final Audio95899 activity,
	                  final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onTrackLoaded(LoadResult callback)
	{					
		activity.displayTrackInfo(item, callback);
	}

	@Override
	public final void onError(String sourceFile, int error)
	{
		final String errorString = "onError: " + error + " for: " + sourceFile;
		// Codes -3 and -1 store sourceFile in lastBad7Html; any other code changes nothing.
		switch (error)
		{
		case -3:
		case -1:
			activity.lastBad7Html = sourceFile;
			break;				

		default:
			break;
		}
	}
}
