package com.mivorio.dev350134.app507556;

final class TrackInfoCallback6 implements TrackInfoListener
{
	final Audio94197 activity;
	final AudioItem item;
	
	TrackInfoCallback6(Audio94197 a, AudioItem i)
	{
		activity = a;
		item = i;
	}
	
	/**
	 * Fills the info dialog fields; a null result gives empty tag fields rather than stale ones
	 * from an earlier track.
	 */
	@Override
	public void onInfoLoaded(TrackInfo result)
	{
		activity.removeDialog(3);
		activity.hideProgress();
		activity.trackTitle = item.getTitle();
		if (result != null)
		{
			activity.infoTitle = result.getTitle();
			activity.infoArtist = result.getArtist();
			activity.infoAlbum = result.getAlbum();
		}
		else
		{
			activity.infoTitle = "";
			activity.infoArtist = "";
			activity.infoAlbum = "";
		}
		// The info path is always cleared; only the item's own path is shown.
		activity.infoPath = "";
		activity.trackPath = item.getPath();
		activity.prepareTrackInfoDialog();
		activity.dialogShowing = true;
		activity.finishLoading();
		activity.showDialog(2);
	}
}
