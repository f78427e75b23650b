package com.mivorio.dev350134.app507556;

/**
 * Fills the track info fields from a lookup and shows the info dialog.
 */
final class LookupCallback implements TrackInfoListener {

    final AudioPlayerActivity activity;
    final AudioItem item;
    
    LookupCallback(AudioPlayerActivity activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo track) {
        activity.removeDialog( 3 );
        AudioPlayerActivity.access$5000( activity );
        activity.trackTitle = item.getTitle();
        // A null lookup result leaves the album, artist and genre blank instead of null.
        if (track != null) {
            activity.trackAlbum = track.getAlbum();
            activity.trackArtist = track.getArtist();
            activity.trackGenre = track.getGenre();
        } else {
            activity.trackAlbum = "";
            activity.trackArtist = "";
            activity.trackGenre = "";
        }
        activity.trackComment = "";
        activity.trackPath = item.getPath();
        AudioPlayerActivity.access$4600( activity );
        activity.dialogVisible = true;
        AudioPlayerActivity.access$5300( activity );
        activity.showDialog( 2 );
    }
}
