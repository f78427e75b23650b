package com.mivorio.dev350134.app507556;

final class TrackPlayRunnable
    implements Runnable
{

    final Audio95899 audio;
    final AudioItem item;
    final LoadResult track;

    TrackPlayRunnable(Audio95899 audio, AudioItem item, LoadResult track)
    {
        this.audio = audio;
        this.item = item;
        this.track = track;
    }

    /**
     * Removes dialog 3 and hands the item and result to the activity before showing dialog 2. The
     * item's URL goes to isCached last.
     */
    public final void run()
    {
        audio.removeDialog(3);
        audio.setTrackInfo(item, track);
        audio.trackInfoScrollY = 0;
        audio.trackInfoOpen = true;
        audio.showDialog(2);
        audio.isCached(item.getUrl());
    }
}
