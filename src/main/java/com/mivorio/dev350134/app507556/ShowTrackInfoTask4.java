package com.mivorio.dev350134.app507556;

final class ShowTrackInfoTask4
    implements Runnable
{

    final Audio76133 audio;
    final AudioItem item;

    ShowTrackInfoTask4(Audio76133 audio, AudioItem item)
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
        Audio76133.access$5000(audio);
        Audio76133.access$5300(audio);
        audio.infoTitle = item.getTitle();
        audio.infoArtist = "";
        audio.infoAlbum = "";
        audio.infoYear = "";
        audio.infoComment = "";
        audio.infoDescription = item.getDescription();
        Audio76133.access$4600(audio);
        audio.infoDialogVisible = true;
        audio.showDialog(2);
    }
}
