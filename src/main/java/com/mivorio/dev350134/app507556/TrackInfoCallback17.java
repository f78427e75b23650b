/*
 * Receives loaded track info and shows it. It closes dialog 3 and clears the pending item and load
 * task. It then takes title and description from the item and tags from the result before showing
 * dialog 2 at the top.
 */
package com.mivorio.dev350134.app507556;

/**
 * Fills the info fields from loaded track data, with blank artist, album and year when no data
 * came back.
 */
final class TrackInfoCallback17 implements TrackInfoListener {

    final Audio98723 audio;
    final AudioItem item;

    TrackInfoCallback17(Audio98723 playeractivityb, AudioItem aaudioitem) {
        audio = playeractivityb;
        item = aaudioitem;
    }

    public final void onTrackInfo(TrackInfo trackinfo) {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.trackInfoTitle = item.getTitle();
        // With a null result, the tag fields get empty strings rather than nulls.
        if(trackinfo != null) {
            audio.trackInfoArtist = trackinfo.getArtist();
            audio.trackInfoAlbum = trackinfo.getAlbum();
            audio.trackInfoYear = trackinfo.getYear();
        } else {
            audio.trackInfoArtist = "";
            audio.trackInfoAlbum = "";
            audio.trackInfoYear = "";
        }
        // The shoutcast field is cleared on both paths.
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        // Scroll resets to 0 so the new info is not shown at an old offset.
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        // The task is cleared before showDialog, so a later cancel of dialog 3 finds no task to
        // abort.
        audio.loadTask = null;
        audio.showDialog(2);
    }
}
