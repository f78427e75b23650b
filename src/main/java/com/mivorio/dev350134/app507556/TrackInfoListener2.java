/*
 * Receives fetched track info for one item of Audio92866 and fills the activity's track fields.
 * The title and description come from the item; album, artist and year come from the info. It then
 * clears the pending item and load task and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoListener2 implements TrackInfoListener {
    final Audio92866 audio;
    final AudioItem item;

    TrackInfoListener2(Audio92866 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackInfo(TrackInfo info) {
        // Dialog 3 is removed first, so it is gone before dialog 2 opens.
        this.audio.removeDialog(3);
        this.audio.pendingItem = null;
        this.audio.trackTitle = this.item.getTitle();
        // Null info blanks album, artist and year so older track values never linger.
        if (info != null) {
            this.audio.trackAlbum = info.getAlbum();
            this.audio.trackArtist = info.getArtist();
            this.audio.trackYear = info.getYear();
        } else {
            this.audio.trackAlbum = "";
            this.audio.trackArtist = "";
            this.audio.trackYear = "";
        }
        // The shoutcast field is always blank on this path.
        this.audio.trackShoutcast = "";
        this.audio.trackDescription = this.item.getDescription();
        // The saved scroll offset goes back to 0, so the new dialog starts at the top.
        this.audio.trackInfoScrollY = 0;
        this.audio.showingTrackInfo = true;
        this.audio.loadTask = null;
        this.audio.showDialog(2);
    }
}
