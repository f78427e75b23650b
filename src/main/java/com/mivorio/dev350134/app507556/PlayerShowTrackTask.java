/*
 * Runnable that removes dialog 3, loads the item and result into the activity, resets the saved
 * scroll, sets showingTrackInfo, shows dialog 2, and then calls refreshItem with the item id.
 */
package com.mivorio.dev350134.app507556;

final class PlayerShowTrackTask
		implements Runnable
{
	private final Audio132631 activity;
	private final AudioItem item;
	private final LoadResult result;
	
	PlayerShowTrackTask(final Audio132631 activity, final AudioItem item,
					   final LoadResult result)
	{
		this.activity = activity;
		this.item = item;
		this.result = result;
	}

	@Override
	public final void run()
	{
		activity.removeDialog(3);

		activity.setTrackInfo(item, result);
		activity.trackInfoScrollY = 0;

		activity.showingTrackInfo = true;
		activity.showDialog(2);

		activity.refreshItem(item.getId());
	}
}
