/*
 * Listener that, when track details arrive, closes dialog 3, loads the owner's track-info fields
 * from the item and the details, resets the scroll position and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class Audio129280TrackInfoCallback implements TrackInfoListener
{
	final Audio137057 audio;
	final AudioItem item;

	Audio129280TrackInfoCallback(Audio137057 audio129280, AudioItem audioitem)
	{
		audio = audio129280;
		item = audioitem;
	}

	@Override
	public final void onTrackInfo(TrackInfo trackinfo)
	{
		audio.removeDialog(3);
		audio.pendingItem = null;
		audio.trackInfoTitle = item.getTitle();
		// A null trackinfo leaves artist, album and year as empty strings rather than null.
		if (trackinfo != null)
		{
			audio.trackInfoArtist = trackinfo.getArtist();
			audio.trackInfoAlbum = trackinfo.getAlbum();
			audio.trackInfoYear = trackinfo.getYear();
		} else
		{
			audio.trackInfoArtist = "";
			audio.trackInfoAlbum = "";
			audio.trackInfoYear = "";
		}
		// Shoutcast text is always blanked, and pendingTask and pendingItem are both cleared, so a
		// later cancel listener has no task left to cancel.
		audio.trackInfoShoutcast = "";
		audio.trackInfoDescription = item.getDescription();
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		audio.pendingTask = null;
		audio.showDialog(2);
	}
}
