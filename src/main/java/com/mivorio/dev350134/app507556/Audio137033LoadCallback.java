/*
 * Receives fetched info for one item and removes dialog 3. It copies title and description from
 * the item and artist, album and year from the result, then shows dialog 2 scrolled to the top.
 */
package com.mivorio.dev350134.app507556;

final class Audio137033LoadCallback implements TrackInfoListener {
	final Audio137057 audio;
	final AudioItem item;

	Audio137033LoadCallback(Audio137057 audio, AudioItem item) {
		this.audio = audio;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(final TrackInfo result) {
		audio.removeDialog(3);
		audio.pendingItem = null;
		audio.trackInfoTitle = item.getTitle();
		// A null result blanks artist, album and year, so no values from an earlier track remain.
		if (result != null) {
			audio.trackInfoArtist = result.getArtist();
			audio.trackInfoAlbum = result.getAlbum();
			audio.trackInfoYear = result.getYear();
		} else {
			audio.trackInfoArtist = "";
			audio.trackInfoAlbum = "";
			audio.trackInfoYear = "";
		}
		audio.trackInfoShoutcast = "";
		audio.trackInfoDescription = item.getDescription();
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		// pendingTask is cleared, so a later cancel finds nothing to stop.
		audio.pendingTask = null;
		audio.showDialog(2);
	}

}
