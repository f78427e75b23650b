/*
 * Opens Audio98723's track-info dialog for an item without fetched metadata. It removes dialog 3,
 * clears the pending item and load task, takes the title and description from the item, and
 * empties the other fields. It then resets the scroll offset and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoResetRunnable
    implements Runnable
{
    final Audio98723 activity;

    TrackInfoResetRunnable(Audio98723 a, AudioItem audioitem)
    {
        activity = a;
        item = audioitem;
    }

    public final void run()
    {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.loadTask = null;
        activity.trackInfoTitle = item.getTitle();
        activity.trackInfoArtist = "";
        activity.trackInfoAlbum = "";
        activity.trackInfoYear = "";
        activity.trackInfoShoutcast = "";
        activity.trackInfoDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }

    final AudioItem item;
}
