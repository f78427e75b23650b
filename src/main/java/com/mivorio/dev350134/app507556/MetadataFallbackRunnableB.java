package com.mivorio.dev350134.app507556;

final class MetadataFallbackRunnableB implements Runnable
{
	final Audio95899 activity;
	final AudioItem item;
	
	MetadataFallbackRunnableB(final Audio95899 activity,
	                          final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
 	/**
 	 * Fallback when no metadata is available. Only the title and description are taken from the item, and
 	 * then the info dialog opens.
 	 */
 	public final void run()
	{
		activity.removeDialog(3); // Close the loading dialog.
		activity.pendingItem = null;
		activity.pendingTask = null;
		
		activity.trackTitle = item.getTitle();
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackYear = "";
		activity.trackShoutcast = "";
		activity.trackDescription = item.getDescription();

		activity.trackInfoScrollY = 0;
		activity.trackInfoOpen = true;
		activity.showDialog(2);		
	}
}
