/*
 * Fills Audio137057's track info fields when a track's tags arrive, then removes dialog 3 and
 * shows dialog 2. Title and description always come from the item. Artist, album and year come
 * from the tags, or are blanked when info is null, so no values from an earlier track remain.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback95159 implements TrackInfoListener {
    final Audio137057 activity;
    final AudioItem item;

    TrackInfoCallback95159(Audio137057 audio, AudioItem item) {
        this.activity = audio;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        this.activity.removeDialog(3);
        this.activity.pendingItem = null;
        this.activity.trackInfoTitle = this.item.getTitle();
        if (info != null) {
            this.activity.trackInfoArtist = info.getArtist();
            this.activity.trackInfoAlbum = info.getAlbum();
            this.activity.trackInfoYear = info.getYear();
        } else {
            this.activity.trackInfoArtist = "";
            this.activity.trackInfoAlbum = "";
            this.activity.trackInfoYear = "";
        }
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.pendingTask = null;
        // Shown last, once every field is set and the pending item and task are cleared.
        this.activity.showDialog(2);
    }
}
