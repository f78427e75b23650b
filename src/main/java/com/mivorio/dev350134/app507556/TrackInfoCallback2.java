package com.mivorio.dev350134.app507556;

final class TrackInfoCallback2
		implements TrackInfoListener
{
	private final PlayerActivity activity;
	private final AudioItem item;
	
	TrackInfoCallback2(final PlayerActivity activity, final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onMetadataReady(final TrackInfo trackInfo)
	{
		// Removes the progress dialog and stops sync before the info dialog opens.
		activity.removeDialog(3);

		PlayerActivity.stopSync(activity);

		activity.trackTitle = item.getTitle();

		// Null metadata gives empty artist, album and genre instead of failing.
		if (trackInfo == null)
		{
			activity.trackArtist = "";
			activity.trackAlbum = "";
			activity.trackGenre = "";
		}
		else
		{
			activity.trackArtist = trackInfo.getArtist();
			activity.trackAlbum = trackInfo.getAlbum();
			activity.trackGenre = trackInfo.getGenre();
		}

		// The comment field is always cleared; it is never taken from the metadata.
		activity.trackComment = "";
		activity.trackPath = item.getPath();

		PlayerActivity.formatTrackInfo(activity);

		activity.dialogShowing = true;

		PlayerActivity.clearSyncTask(activity);

		activity.showDialog(2);
	}
}
