/*
 * Runnable that removes dialog 3, passes the item and its load result to setTrackInfo, resets the
 * saved scroll to the top, sets trackInfoOpen, shows dialog 2, and then calls isCached with the
 * item id.
 */
package com.mivorio.dev350134.app507556;

final class AudioShowTrackTask
		implements Runnable
{
	private final Audio95899 activity;
	private final AudioItem item;
	private final LoadResult result;
	
	AudioShowTrackTask(final Audio95899 activity, final AudioItem item,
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

		activity.trackInfoOpen = true;
		activity.showDialog(2);

		activity.isCached(item.getId());
	}
}
