package com.mivorio.dev350134.app507556;

/**
 * Applies a track load result on the UI thread and then shows dialog 2.
 */
final class TrackLoadedRunnable6 implements Runnable {
    final AudioActivity2 audio;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable6(AudioActivity2 audio, AudioItem item, LoadResult result) {
        this.audio = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        this.audio.removeDialog(3);
        AudioActivity2.handleTrackLoaded(this.audio, this.item, this.result);
        AudioActivity2.updateTrackDisplay(this.audio);
        this.audio.dialogShown = true;
        this.audio.showDialog(2);
        // The label is refreshed last, by item key, after the dialog is requested.
        AudioActivity2.refreshTrackLabel(this.audio, this.item.getKey());
    }
}
