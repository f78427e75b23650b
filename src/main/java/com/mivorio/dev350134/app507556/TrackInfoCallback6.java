/*
 * Handles the tag lookup result for one item and opens dialog 2. It removes dialog 3, clears
 * pendingItem and loadTask, and takes the title and description from the item. Year, artist and
 * album come from the result.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback6 implements TrackInfoListener
{
	final Audio92866 activity;
	final AudioItem item;
	
	TrackInfoCallback6(Audio92866 a, AudioItem i)
	{
		activity = a;
		item = i;
	}
	
	@Override
	public void onTrackInfo(TrackInfo result)
	{
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.trackTitle = item.getTitle();
		// A null result sets those three fields to empty strings, so no values from a previous
		// track remain.
		if (result != null)
		{
			activity.trackYear = result.getYear();
			activity.trackArtist = result.getArtist();
			activity.trackAlbum = result.getAlbum();
		}
		else
		{
			activity.trackYear = "";
			activity.trackArtist = "";
			activity.trackAlbum = "";
		}
		// The Shoutcast text is always cleared; only the item's own description is shown.
		activity.trackShoutcast = "";
		activity.trackDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.loadTask = null;
		activity.showDialog(2);
	}
}
