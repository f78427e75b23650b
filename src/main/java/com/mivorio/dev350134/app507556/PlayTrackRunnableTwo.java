/*
 * Replaces dialog 3 with dialog 2 after setting track info from the item and load result,
 * resetting scroll to 0 and setting showingTrackInfo. It then refreshes that item by id.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnableTwo implements Runnable
{
	final Audio132631 activity;
	final AudioItem item;
	final LoadResult track;
	
	PlayTrackRunnableTwo(Audio132631 a, AudioItem i, LoadResult t)
	{
		activity = a;
		item = i;
		track = t;
	}
	
	@Override
	public void run()
	{
		activity.removeDialog(3);
		activity.setTrackInfo(item, track);
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.showDialog(2);
		activity.refreshItem(item.getId());
	}
}
