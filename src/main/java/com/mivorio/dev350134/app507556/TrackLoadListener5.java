/*
 * Handles a track load. Success passes the result to showTrackInfo for the captured item. Errors
 * with code -3 or -1 record the failing string in lastBadHtml, and other codes are ignored.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListener5 implements TrackLoadListener6 {

    final Audio98723 audio;
    final AudioItem item;

    TrackLoadListener5(Audio98723 playeractivityb, AudioItem aaudioitem) {
        audio = playeractivityb;
        item = aaudioitem;
    }

    public final void onTrackLoaded(LoadResult loadresult) {
        audio.showTrackInfo(item, loadresult);
    }

    public final void onError(String s, int i) {
        String s1 = (new StringBuilder("onError: ")).append(i).append(" for: ").append(s).toString();
        // Codes -3 and -1 share one branch, and any other code leaves lastBadHtml unchanged.
        switch(i) {
        case -3:
        case -1:
            audio.lastBadHtml = s;
            break;
        default:
            break;
        }
    }
}
