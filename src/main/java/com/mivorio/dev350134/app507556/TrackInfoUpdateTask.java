/*
 * Runnable that opens dialog 2 for an item using only its title and description, with artist,
 * album, year and shoutcast blanked. It first clears the pending item and task, so
 * PlayerCancelTaskListener has nothing left to cancel, and it resets the saved scroll to the top.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoUpdateTask
		implements Runnable
{
	private final Audio95899 activity;
	private final AudioItem item;
	
	TrackInfoUpdateTask(final Audio95899 activity, final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run()
	{
		activity.removeDialog(3);

		activity.pendingItem = null;
		activity.pendingTask = null;

		activity.trackTitle = item.getTitle();
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackYear = "";
		activity.trackShoutcast = "";
		activity.trackDescription = item.getDescription();

		activity.trackInfoScrollY = 0;

		activity.trackInfoOpen = true;
		activity.showDialog(2);
	}
}
