/*
 * Callback for track info about one item. It removes dialog 3, fills the activity's title, artist,
 * album, year and description fields, clears the pending request, and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback2
		implements TrackInfoListener
{
	private final Audio95899 activity;
	private final AudioItem item;
	
	TrackInfoCallback2(final Audio95899 activity, final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(final TrackInfo trackInfo)
	{
		activity.removeDialog(3);

		activity.pendingItem = null;

		activity.trackTitle = item.getTitle();

		// Null metadata gives empty artist, album and year instead of failing.
		if (trackInfo == null)
		{
			activity.trackArtist = "";
			activity.trackAlbum = "";
			activity.trackYear = "";
		}
		else
		{
			activity.trackArtist = trackInfo.getArtist();
			activity.trackAlbum = trackInfo.getAlbum();
			activity.trackYear = trackInfo.getYear();
		}

		// Cleared on every call, so a value from an earlier track never appears.
		activity.trackShoutcast = "";
		activity.trackDescription = item.getDescription();

		activity.trackInfoScrollY = 0;

		activity.trackInfoOpen = true;

		// With pendingTask and pendingItem both null, a later cancel through
		// PlayerCancelTaskListener finds nothing to cancel.
		activity.pendingTask = null;

		activity.showDialog(2);
	}
}
