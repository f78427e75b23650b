package com.mivorio.dev350134.app507556;

/**
 * Fills the track info fields once the metadata arrives, then shows dialog 2 in place of dialog 3.
 */
final class Audio129264TrackInfoCallback implements TrackInfoListener
{
	final Audio129264 audio;
	final AudioItem item;

	Audio129264TrackInfoCallback(Audio129264 audio129264, AudioItem audioitem)
	{
		audio = audio129264;
		item = audioitem;
	}

	@Override
	public final void onTrackInfo(TrackInfo trackinfo)
	{
		audio.removeDialog(3);
		Audio129264.access$5000(audio);
		audio.infoTitle = item.getTitle();
		// A null trackinfo leaves artist, album and genre as empty strings rather than null.
		if (trackinfo != null)
		{
			audio.infoArtist = trackinfo.getArtist();
			audio.infoAlbum = trackinfo.getAlbum();
			audio.infoGenre = trackinfo.getGenre();
		} else
		{
			audio.infoArtist = "";
			audio.infoAlbum = "";
			audio.infoGenre = "";
		}
		audio.infoComment = "";
		audio.infoDescription = item.getDescription();
		Audio129264.access$4600(audio);
		// Set just before the dialog is shown; the cancel and click listeners reset it.
		audio.infoDialogShown = true;
		Audio129264.access$5300(audio);
		audio.showDialog(2);
	}
}
