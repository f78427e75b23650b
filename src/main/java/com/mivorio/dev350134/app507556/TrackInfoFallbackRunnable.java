package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only the item's title and path when no tag data is available.
 */
final class TrackInfoFallbackRunnable implements Runnable
{
	final Audio94197 activity;
	final AudioItem item;
	
	TrackInfoFallbackRunnable(Audio94197 a, AudioItem i)
	{
		activity = a;
		item = i;
	}
	
	@Override
	public void run()
	{
		activity.removeDialog(3);
		activity.hideProgress();
		activity.finishLoading();
		activity.trackTitle = item.getTitle();
		activity.infoTitle = "";
		activity.infoArtist = "";
		activity.infoAlbum = "";
		activity.infoPath = "";
		activity.trackPath = item.getPath();
		activity.prepareTrackInfoDialog();
		activity.dialogShowing = true;
		activity.showDialog(2);
	}
}
