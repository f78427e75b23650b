/*
 * Shows the info dialog for an item once its load result is in: removes dialog 3, lets the
 * activity fill the info fields via updateTrackInfo, resets the scroll to the top, and shows
 * dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class AudioPlayRunnable
    implements Runnable {
    final Audio102380 audio;
    final AudioItem item;
    final LoadResult result;
    AudioPlayRunnable(Audio102380 audio2, AudioItem audioitem, LoadResult loadresult)
    {
        audio = audio2;
        item = audioitem;
        result = loadresult;
    }

    public final void run()
    {
        audio.removeDialog(3);
        audio.updateTrackInfo(item, result);
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
        audio.isFileInCacheDir(item.getKey());
    }
}
