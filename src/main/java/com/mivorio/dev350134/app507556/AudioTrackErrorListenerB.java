/*
 * Passes a loaded result for its item on to the activity's onTrackInfoLoaded, and on errors -1 or
 * -3 saves the url in the activity's lastBadHtml field.
 */
package com.mivorio.dev350134.app507556;

final class AudioTrackErrorListenerB implements TrackLoadListener6 {
    final Audio102380 audio;
    final AudioItem item;
    AudioTrackErrorListenerB(Audio102380 audio2, AudioItem audioitem)
    {
        audio = audio2;
        item = audioitem;
    }

    public final void onError(String url, int error)
    {
        String err = new StringBuilder("onError: ").append(error).append(" for: ").append(url).toString();
        // Error codes other than -1 and -3 fall into default and do nothing.
        switch(error)
        {
        default:
            break;
        case -3:
        case -1:
            audio.lastBadHtml = url;
            break;
        }
    }

    public final void onTrackLoaded(LoadResult loadresult)
    {
        audio.onTrackInfoLoaded(item, loadresult);
    }
}
