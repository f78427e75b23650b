package com.mivorio.dev350134.app507556;

/**
 * Runs on the UI thread once track metadata is loaded. It swaps the progress dialog (3) for the
 * track info dialog (2).
 */
final class AudioShowTrackTask
		implements Runnable
{
	private final PlayerActivity activity;
	private final AudioItem item;
	private final TrackMetadata result;
	
	AudioShowTrackTask(final PlayerActivity activity, final AudioItem item,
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

		PlayerActivity.setTrackInfo(activity, item, result);
		PlayerActivity.formatTrackInfo(activity);

		// The flag is set before showDialog, so the dismiss listeners can clear it.
		activity.dialogShowing = true;
		activity.showDialog(2);

		PlayerActivity.updatePlaylistPositions(activity, item.getId());
	}
}
