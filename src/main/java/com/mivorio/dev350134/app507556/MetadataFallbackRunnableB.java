package com.mivorio.dev350134.app507556;

final class MetadataFallbackRunnableB implements Runnable
{
	final Audio98716 activity;
	final AudioItem item;
	
	MetadataFallbackRunnableB(final Audio98716 activity,
	                          final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
 	/**
 	 * Fallback when no metadata is available. Only the title and path are taken from the item, and
 	 * then the info dialog opens.
 	 */
 	public final void run()
	{
		activity.removeDialog(3); // Close the loading dialog.
		Audio98716.clearTrackInfo(activity);
		Audio98716.resetLoadState(activity);
		
		activity.title = item.getTitle();
		activity.artist = "";
		activity.album = "";
		activity.year = "";
		activity.comment = "";
		activity.path = item.getPath();

		Audio98716.prepareDialog(activity);
		activity.dialogActive = true;
		activity.showDialog(2);		
	}
}
