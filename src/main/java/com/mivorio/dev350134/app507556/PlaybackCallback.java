package com.mivorio.dev350134.app507556;

final class PlaybackCallback implements TrackLoadListener6 {
    final Audio95159 activity;
    final AudioItem item;

    PlaybackCallback(Audio95159 audio, AudioItem audioitem) {
        this.activity = audio;
        this.item = audioitem;
    }

    @Override
    public final void onInfoLoaded(LoadResult loadresult) {
        Audio95159.access$3700(this.activity, this.item, loadresult);
    }

    @Override
    public final void onError(String s, int i) {
        String s1 = "onError: " + i + " for: " + s;
        switch (i) {
            case -1:
            case -3:
                this.activity.errorUrl = s;
                return;
            default:
                return;
        }
    }
}
