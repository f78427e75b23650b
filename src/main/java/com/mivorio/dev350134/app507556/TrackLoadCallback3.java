/*
 * Passes a loaded track to showTrackInfoLater together with the item it was built for.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback3 implements TrackLoadListener6
{
	final Audio92866 activity;
	final AudioItem item;
	
	TrackLoadCallback3(Audio92866 a, AudioItem i)
	{
		activity = a;
		item = i;
	}
	
	@Override
	public void onTrackLoaded(LoadResult result)
	{
		activity.showTrackInfoLater(item, result);
	}
	
	@Override
	public void onError(String name, int extra)
	{
		String message = "onError: " + extra + " for: " + name;
		// Only codes -3 and -1 store the name in lastBadHtml; any other code is ignored.
		switch (extra)
		{
			case -3:
			case -1:
				activity.lastBadHtml = name;
				break;
		}
	}
}
