package com.mivorio.dev350134.app507556;

/**
 * Shows the track dialog with only title and path, leaving other fields empty.
 */
final class ShowTrackDialogRunnable2
    implements Runnable
{
	final AudioActivity2 activity;
    final AudioItem item;

    ShowTrackDialogRunnable2(AudioActivity2 audioActivity, AudioItem audioitem)
    {
        super();
        activity = audioActivity;
        item = audioitem;
    }

    public final void run()
    {
        activity.removeDialog(3);
        AudioActivity2.access$5000(activity);
        AudioActivity2.access$5300(activity);
        activity.title = item.getTitle();
        activity.artist = "";
        activity.album = "";
        activity.genre = "";
        activity.year = "";
        activity.path = item.getPath();
        AudioActivity2.access$4600(activity);
        // Flag set before showing so listeners can reset it on dismissal.
        activity.dialogShowing = true;
        activity.showDialog(2);
    }
}
