package com.mivorio.dev350134.app507556;

/**
 * Fallback that shows the info dialog with only title and description from the item.
 */
final class TrackInfoRunnable7 implements Runnable {
    final Audio111098 activity;
    final AudioItem item;
    
    TrackInfoRunnable7(Audio111098 activity, AudioItem item)
    {
    	this.activity = activity;
    	this.item = item;
    }
    
    @Override
    public final void run()
    {
		activity.removeDialog(3);
        Audio111098.access$5000(activity);
        Audio111098.access$5300(activity);
        activity.infoTitle = this.item.getTitle();
        // Tag fields are blanked so values from a previous track do not show.
        activity.infoArtist = "";
        activity.infoAlbum = "";
        activity.infoYear = "";
        activity.infoComment = "";
        activity.infoDescription = this.item.getDescription();
        Audio111098.access$4600(activity);
        
        activity.trackInfoShown = true;
        activity.showDialog(2);
    }
}
