/*
 * Receives the result of one item's track info lookup. It removes dialog 3, clears the pending
 * item and the loader, fills the activity's track info fields and then opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class AltTrackInfoCallback3 implements TrackInfoListener {
    final Audio132688 activity;
    final AudioItem item;

    AltTrackInfoCallback3(Audio132688 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        this.activity.removeDialog(3);
        this.activity.mGettingTrackItem = null;
        this.activity.mTrackInfoTitle = this.item.getTitle();

        // For example, a null info still gives the item's title and description, with empty
        // artist, album and year.
        if (info != null) {
            this.activity.mTrackInfoArtist = info.getArtist();
            this.activity.mTrackInfoAlbum = info.getAlbum();
            this.activity.mTrackInfoYear = info.getYear();
        } else {
            this.activity.mTrackInfoArtist = "";
            this.activity.mTrackInfoAlbum = "";
            this.activity.mTrackInfoYear = "";
        }

        this.activity.mTrackInfoShoutcast = "";
        this.activity.mTrackInfoDescription = this.item.getDescription();
        this.activity.mTrackInfoScrollY = 0;
        this.activity.mShowingTrackInfo = true;
        this.activity.mTrackInfoLoader = null;
        // All fields are set before showDialog, so the dialog is built from the whole result.
        this.activity.showDialog(2);
    }
}
