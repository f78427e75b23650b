/*
 * Receives the outcome of loading one track for the activity. A success forwards the stored item
 * and the result to applyTrackInfo; a failure is sorted by its code.
 */
package com.mivorio.dev350134.app507556;

final class AudioErrorListener
    implements TrackLoadListener6
{

    final Audio76131 audio;
    final AudioItem item;

    AudioErrorListener(Audio76131 audio, AudioItem item)
    {
        this.audio = audio;
        this.item = item;
    }

    public final void onTrackLoaded(LoadResult result)
    {
        audio.applyTrackInfo(item, result);
    }

    public final void onError(String s, int i)
    {
        String message = (new StringBuilder("onError: ")).append(i).append(" for: ").append(s).toString();
        // Only codes -1 and -3 keep the string argument in lastHtml; -2 and any other code return
        // and leave all state unchanged.
        switch (i)
        {
        case -2:
        default:
            return;

        case -3: 
        case -1:
            audio.lastHtml = s;
            return;
        }
    }
}
