package com.mivorio.dev350134.app507556;

final class TrackInfoUpdateTask
		implements Runnable
{
	private final PlayerActivity activity;
	private final AudioItem item;
	
	TrackInfoUpdateTask(final PlayerActivity activity, final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run()
	{
		activity.removeDialog(3);

		PlayerActivity.stopSync(activity);
		PlayerActivity.clearSyncTask(activity);

		activity.trackTitle = item.getTitle();
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackGenre = "";
		activity.trackComment = "";
		activity.trackPath = item.getPath();

		PlayerActivity.formatTrackInfo(activity);

		activity.dialogShowing = true;
		activity.showDialog(2);
	}
}
