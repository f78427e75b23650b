package com.mivorio.dev350134.app507556;

final class Audio96553TrackLoadRunnable
implements Runnable {
    final Audio96553 activity;
    final AudioItem item;
    final LoadResult result;

    Audio96553TrackLoadRunnable(Audio96553 audio, AudioItem audioItem, LoadResult result) {
        this.activity = audio;
        this.item = audioItem;
        this.result = result;
    }

    /**
     * Replaces the loading dialog (id 3) with the track info dialog (id 2), then looks up whether
     * the item's URL is downloaded.
     */
    public final void run() {
        this.activity.removeDialog(3);
        Audio96553.setStreamInfo(this.activity, this.item, this.result);
        Audio96553.resetTrackInfoScrollY(this.activity);
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        Audio96553.isDownloaded(this.activity, this.item.getUrl());
    }
}
