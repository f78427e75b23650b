package com.mivorio.dev350134.app507556;

final class ShowTrackInfoTaskAlt2
    implements Runnable
{

    final Audio76134 audio;
    final AudioItem item;

    ShowTrackInfoTaskAlt2(Audio76134 audio, AudioItem item)
    {
        this.audio = audio;
        this.item = item;
    }

    /**
     * Shows the info dialog with only the title and description, blanking every metadata field.
     */
    public final void run()
    {
        audio.removeDialog(3);
        Audio76134.access$5000(audio);
        Audio76134.access$5300(audio);
        audio.infoTitle = item.getTitle();
        audio.infoArtist = "";
        audio.infoAlbum = "";
        audio.infoYear = "";
        audio.infoComment = "";
        audio.infoDescription = item.getDescription();
        Audio76134.access$4600(audio);
        audio.infoDialogVisible = true;
        audio.showDialog(2);
    }
}
