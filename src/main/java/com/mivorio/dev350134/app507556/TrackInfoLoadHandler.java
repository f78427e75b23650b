package com.mivorio.dev350134.app507556;

// Code to be run when we have loaded track info
final class TrackInfoLoadHandler implements TrackInfoListener {
    final Audio76136 activity;
    final AudioItem item;
    TrackInfoLoadHandler(Audio76136 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        activity.removeDialog(3);
        activity.hideLoadProgress();
        activity.title = item.getTitle();
        if (info != null) {
            activity.artist = info.getArtist();
            activity.album = info.getAlbum();
            TrackInfo tempInfo = info;
            activity.year = tempInfo.getYear();
        } else {
            activity.artist = "";
            activity.album = "";
            activity.year = "";
        }
        // Comment is always cleared; it is never taken from the tags.
        activity.comment = "";
        activity.path = item.getPath();

        activity.prepareInfoDialog();
        activity.dialogVisible = true;
        // The load task is cleared before the dialog opens so a cancel doesn't act on a finished
        // task.
        activity.clearLoadTask();
        activity.showDialog(2);
    }
}
