/*
 * Receives track info for one AudioItem and shows dialog 2. It removes dialog 3, clears
 * pendingTrack and infoTask, and fills the activity's trackInfo fields from the item and the
 * TrackInfo. It then resets the scroll to the top and sets showingTrackInfo. A null TrackInfo
 * gives empty artist, album and year, and the shoutcast field is emptied in both cases.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback23 implements TrackInfoListener {
    final Audio132631 audioActivity;
    final AudioItem item;

    TrackInfoCallback23(Audio132631 audio107514, AudioItem audioItem) {
        this.audioActivity = audio107514;
        this.item = audioItem;
    }

    @Override
	public final void onTrackInfo(TrackInfo info) {
        this.audioActivity.removeDialog(3);
        this.audioActivity.pendingTrack = null;
        this.audioActivity.trackInfoTitle = this.item.getTitle();
        if (info != null) {
            this.audioActivity.trackInfoArtist = info.getArtist();
            this.audioActivity.trackInfoAlbum = info.getAlbum();
            this.audioActivity.trackInfoYear = info.getYear();
        } else {
            this.audioActivity.trackInfoArtist = "";
            this.audioActivity.trackInfoAlbum = "";
            this.audioActivity.trackInfoYear = "";
        }
        this.audioActivity.trackInfoShoutcast = "";
        this.audioActivity.trackInfoDescription = this.item.getDescription();
        this.audioActivity.trackInfoScrollY = 0;
        this.audioActivity.showingTrackInfo = true;
        this.audioActivity.infoTask = null;
        this.audioActivity.showDialog(2);
    }
}
