/*
 * Ends a track-info request for Audio92866 using only the AudioItem itself. It removes dialog 3,
 * clears pendingItem and loadTask, fills the activity's track fields, resets the scroll offset,
 * flags track info as showing and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows the track dialog with only title and description, leaving other fields empty.
 */
final class ShowTrackDialogRunnable2
    implements Runnable
{
	final Audio92866 activity;
    final AudioItem item;

    ShowTrackDialogRunnable2(Audio92866 audioActivity, AudioItem audioitem)
    {
        super();
        activity = audioActivity;
        item = audioitem;
    }

    public final void run()
    {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.loadTask = null;
        activity.trackTitle = item.getTitle();
        activity.trackArtist = "";
        activity.trackAlbum = "";
        activity.trackYear = "";
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();
        // With the offset at 0, a later ScrollToRunnable2 puts the info view back at the top.
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }
}
