package com.mivorio.dev350134.app507556;

final class ShowTrackRunnable implements Runnable {

    final Audio95365 audio;
    final AudioItem item;

    ShowTrackRunnable(Audio95365 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        audio.stopBlink();
        audio.startBlink();
        audio.trackTitle = item.getTitle();
        audio.trackArtist = "";
        audio.trackAlbum = "";
        audio.trackYear = "";
        audio.trackComment = "";
        audio.trackPath = item.getPath();
        audio.updateTrackDlg();
        audio.trackDialogShown = true;
        audio.showDialog(2);
    }
}
