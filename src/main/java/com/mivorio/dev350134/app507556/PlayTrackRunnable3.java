/*
 * Swaps dialog 3 for dialog 2. Before showing it, fills the track info from the item and load
 * result, resets the saved scroll offset to 0 and sets showingTrackInfo.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnable3 implements Runnable
{
	final Audio92866 activity;
	final AudioItem item;
	final LoadResult track;
	
	PlayTrackRunnable3(Audio92866 a, AudioItem i, LoadResult t)
	{
		activity = a;
		item = i;
		track = t;
	}
	
	@Override
	public void run()
	{
		activity.removeDialog(3);
		activity.showTrackInfo(item, track);
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.showDialog(2);
		activity.isFileCached(item.getUrl());
	}
}
