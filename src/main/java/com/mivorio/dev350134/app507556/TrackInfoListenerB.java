package com.mivorio.dev350134.app507556;

final class TrackInfoListenerB implements TrackInfoListener
{
	final Audio98716 activity;
	final AudioItem item;

	TrackInfoListenerB(final Audio98716 activity,
	                   final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	/**
	 * Runs when the track info arrives. A null info clears artist, album and year to empty
	 * strings. The comment is always cleared.
	 */
	@Override
	public final void onTrackInfo(TrackInfo info)
	{
		activity.removeDialog(3); // Close the loading dialog.
		Audio98716.clearTrackInfo(activity);
		
		activity.title = item.getTitle();
		if (info != null)
		{				
			activity.artist = info.getArtist();
			activity.album = info.getAlbum();
			activity.year = info.getYear();
		}
		else
		{
			activity.artist = "";
			activity.album = "";
			activity.year = "";
		}
		activity.comment = "";
		activity.path = item.getPath();
	
		Audio98716.prepareDialog(activity);		
		activity.dialogActive = true;
		Audio98716.resetLoadState(activity);

		activity.showDialog(2);

	}
}
