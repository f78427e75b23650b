package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the item's title and path, with the other fields blank.
 */
final class TrackLoadRunnable implements Runnable {

    final AudioPlayerActivity activity;
    final AudioItem item;
    
    TrackLoadRunnable(AudioPlayerActivity activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void run() {
        activity.removeDialog( 3 );
        AudioPlayerActivity.access$5000( activity );
        AudioPlayerActivity.access$5300( activity );
        activity.trackTitle = this.item.getTitle();
        activity.trackAlbum = "";
        activity.trackArtist = "";
        activity.trackGenre = "";
        activity.trackComment = "";
        activity.trackPath = this.item.getPath();
        AudioPlayerActivity.access$4600( activity );
        activity.dialogVisible = true;
        activity.showDialog( 2 );
    }
}
