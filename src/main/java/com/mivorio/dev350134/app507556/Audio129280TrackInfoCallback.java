package com.mivorio.dev350134.app507556;

/**
 * Fills the track info fields once the metadata arrives, then shows dialog 2 in place of dialog 3.
 */
final class Audio129280TrackInfoCallback implements TrackInfoListener
{
	final Audio129280 audio;
	final AudioItem item;

	Audio129280TrackInfoCallback(Audio129280 audio129280, AudioItem audioitem)
	{
		audio = audio129280;
		item = audioitem;
	}

	@Override
	public final void onTrackInfo(TrackInfo trackinfo)
	{
		audio.removeDialog(3);
		Audio129280.access$5000(audio);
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
		Audio129280.access$4600(audio);
		audio.infoDialogShown = true;
		Audio129280.access$5300(audio);
		audio.showDialog(2);
	}
}
