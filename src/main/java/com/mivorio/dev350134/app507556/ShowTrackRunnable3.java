package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with only the item's title and path.
 */
final class ShowTrackRunnable3 implements Runnable {
    final PlayerActivity audio;
    final AudioItem item;

    ShowTrackRunnable3(PlayerActivity audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void run() {
        audio.removeDialog(3);
        audio.clearTrackInfoTask();
        audio.resetTrackInfoLoader();
        audio.title = item.getTitle();
        // Blanks the other fields so values from an earlier track never show.
        audio.artist = "";
        audio.album = "";
        audio.genre = "";
        audio.duration = "";
        audio.path = item.getPath();
        audio.updateTrackInfoViews();
        audio.dialogShowing = true;
        audio.showDialog(2);
    }
}
