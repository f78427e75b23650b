package com.mivorio.dev350134.app507556;

final class TrackInfoCallback30
    implements TrackInfoListener
{

    final Audio76133 audio;
    final AudioItem item;

    TrackInfoCallback30(Audio76133 audio, AudioItem item)
    {
        this.audio = audio;
        this.item = item;
    }

    /**
     * Fills the info fields and shows dialog 2 after removing dialog 3. A null info clears artist,
     * album and year to empty strings rather than leaving stale values.
     */
    public final void onTrackInfo(TrackInfo info)
    {
        audio.removeDialog(3);
        Audio76133.access$5000(audio);
        audio.infoTitle = item.getTitle();
        if (info != null)
        {
            audio.infoArtist = info.getArtist();
            audio.infoAlbum = info.getAlbum();
            audio.infoYear = info.getYear();
        } else
        {
            audio.infoArtist = "";
            audio.infoAlbum = "";
            audio.infoYear = "";
        }
        // The comment field is always cleared, whether or not info arrived.
        audio.infoComment = "";
        audio.infoDescription = item.getDescription();
        Audio76133.access$4600(audio);
        audio.infoDialogVisible = true;
        Audio76133.access$5300(audio);
        audio.showDialog(2);
    }
}
