package com.mivorio.dev350134.app507556;

final class TrackPlayRunnable
    implements Runnable
{

    final Audio76134 audio;
    final AudioItem item;
    final LoadResult track;

    TrackPlayRunnable(Audio76134 audio, AudioItem item, LoadResult track)
    {
        this.audio = audio;
        this.item = item;
        this.track = track;
    }

    /**
     * Removes dialog 3 and hands the item and result to the activity before showing dialog 2. The
     * item's URL goes to access$4100 last.
     */
    public final void run()
    {
        audio.removeDialog(3);
        Audio76134.access$3200(audio, item, track);
        Audio76134.access$4600(audio);
        audio.infoDialogVisible = true;
        audio.showDialog(2);
        Audio76134.access$4100(audio, item.getUrl());
    }
}
