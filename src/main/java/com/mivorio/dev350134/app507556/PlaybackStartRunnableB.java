/*
 * Shows loaded track info: it closes the loading dialog, fills the activity's track fields from
 * the item and result, then opens dialog 2 and sets the title text from the item's path.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackStartRunnableB implements Runnable
{
	final Audio95899 activity;
	final AudioItem item;
	final LoadResult callback;
	
	PlaybackStartRunnableB(final Audio95899 activity,
	                       final AudioItem item,
	                       final LoadResult callback)
	{
		this.activity = activity;
		this.item = item;
		this.callback = callback;
	}
	
	public final void run()
	{
		activity.removeDialog(3); // Close the loading dialog.
		activity.setTrackInfo(item, callback);
		// Zero makes ScrollToLineC, which scrolls to trackInfoScrollY, open the new track's info
		// at the top.
		activity.trackInfoScrollY = 0;
		activity.trackInfoOpen = true;
		activity.showDialog(2);
		activity.setTrackTitleText(item.getPath());		
	}
}
