/*
 * Fills the activity's track fields when info for one item arrives, then opens dialog 2. Title and
 * description come from the item; artist, album and year come from the info, or are blank when it
 * is null.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoListenerB implements TrackInfoListener
{
	final Audio95899 activity;
	final AudioItem item;

	TrackInfoListenerB(final Audio95899 activity,
	                   final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onTrackInfo(TrackInfo info)
	{
		activity.removeDialog(3); // Close the loading dialog.
		activity.pendingItem = null;
		
		activity.trackTitle = item.getTitle();
		if (info != null)
		{				
			activity.trackArtist = info.getArtist();
			activity.trackAlbum = info.getAlbum();
			activity.trackYear = info.getYear();
		}
		else
		{
			activity.trackArtist = "";
			activity.trackAlbum = "";
			activity.trackYear = "";
		}
		activity.trackShoutcast = "";
		activity.trackDescription = item.getDescription();
	
		activity.trackInfoScrollY = 0;		
		activity.trackInfoOpen = true;
		// With pendingTask and pendingItem both cleared, a later cancel of the dialog in
		// DialogCancelListenerB finds no task to stop.
		activity.pendingTask = null;

		activity.showDialog(2);

	}
}
