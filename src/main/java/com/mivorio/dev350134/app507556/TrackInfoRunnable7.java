/*
 * Shows the info dialog for an item with no fetched metadata. It removes dialog 3, clears the
 * pending track and the info task, fills title and description from the item, and blanks artist,
 * album, year and shoutcast. It then resets the info scroll to the top and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable7 implements Runnable {
    final Audio132631 activity;
    final AudioItem item;
    
    TrackInfoRunnable7(Audio132631 activity, AudioItem item)
    {
    	this.activity = activity;
    	this.item = item;
    }
    
    @Override
    public final void run()
    {
		activity.removeDialog(3);
        activity.pendingTrack = null;
        activity.infoTask = null;
        activity.trackInfoTitle = this.item.getTitle();
        activity.trackInfoArtist = "";
        activity.trackInfoAlbum = "";
        activity.trackInfoYear = "";
        activity.trackInfoShoutcast = "";
        activity.trackInfoDescription = this.item.getDescription();
        activity.trackInfoScrollY = 0;
        
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }
}
