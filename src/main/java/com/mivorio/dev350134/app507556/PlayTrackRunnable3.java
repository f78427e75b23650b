package com.mivorio.dev350134.app507556;

/**
 * Posted once a track finishes loading: it closes the progress dialog, then shows the info dialog
 * and redraws that item's row.
 */
final class PlayTrackRunnable3 implements Runnable
{
	final Audio94197 activity;
	final AudioItem item;
	final LoadResult track;
	
	PlayTrackRunnable3(Audio94197 a, AudioItem i, LoadResult t)
	{
		activity = a;
		item = i;
		track = t;
	}
	
	@Override
	public void run()
	{
		activity.removeDialog(3);
		activity.applyTrackInfo(item, track);
		activity.prepareTrackInfoDialog();
		activity.dialogShowing = true;
		activity.showDialog(2);
		activity.refreshItem(item.getId());
	}
}
