package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only the item's title and description when no tag data is available.
 */
final class TrackInfoFallbackRunnable implements Runnable
{
	final Audio92866 activity;
	final AudioItem item;
	
	TrackInfoFallbackRunnable(Audio92866 a, AudioItem i)
	{
		activity = a;
		item = i;
	}
	
	@Override
	public void run()
	{
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.loadTask = null;
		activity.trackTitle = item.getTitle();
		activity.trackYear = "";
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackShoutcast = "";
		activity.trackDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.showDialog(2);
	}
}
