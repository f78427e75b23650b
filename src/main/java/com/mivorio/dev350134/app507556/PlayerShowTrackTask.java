package com.mivorio.dev350134.app507556;

/**
 * Runs on the UI thread to replace progress dialog 3 with info dialog 2 and update playlist
 * positions for the item.
 */
final class PlayerShowTrackTask
		implements Runnable
{
	private final SecondPlayerActivity activity;
	private final AudioItem item;
	private final TrackMetadata result;
	
	PlayerShowTrackTask(final SecondPlayerActivity activity, final AudioItem item,
					   final TrackMetadata result)
	{
		this.activity = activity;
		this.item = item;
		this.result = result;
	}

	@Override
	public final void run()
	{
		activity.removeDialog(3);

		SecondPlayerActivity.setTrackInfo(activity, item, result);
		SecondPlayerActivity.formatTrackInfo(activity);

		// Set before showing, so the dismiss listeners reset it.
		activity.dialogShowing = true;
		activity.showDialog(2);

		SecondPlayerActivity.updatePlaylistPositions(activity, item.getId());
	}
}
