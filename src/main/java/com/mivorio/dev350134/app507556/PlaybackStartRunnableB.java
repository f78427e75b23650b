package com.mivorio.dev350134.app507556;

final class PlaybackStartRunnableB implements Runnable
{
	final Audio98716 activity;
	final AudioItem item;
	final LoadResult callback;
	
	PlaybackStartRunnableB(final Audio98716 activity,
	                       final AudioItem item,
	                       final LoadResult callback)
	{
		this.activity = activity;
		this.item = item;
		this.callback = callback;
	}
	
	/**
	 * The loading dialog (id 3) is removed before dialog 2 is shown. Playback starts last, after
	 * the load result is applied.
	 */
	public final void run()
	{
		activity.removeDialog(3); // Close the loading dialog.
		Audio98716.applyLoadResult(activity, item, callback);
		Audio98716.prepareDialog(activity);
		activity.dialogActive = true;
		activity.showDialog(2);
		Audio98716.startPlayback(activity, item.getSource());		
	}
}
