package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only the item's title and description, leaving the other fields
 * empty.
 */
final class Audio111105LoadTask implements Runnable {
    final Audio111105 activity;
    final AudioItem item;

    Audio111105LoadTask(Audio111105 audio111105, AudioItem audioItem) {
        this.activity = audio111105;
        this.item = audioItem;
    }

    @Override
    public final void run() {
        // Progress dialog 3 is removed and the task cleared before dialog 2 is shown.
        this.activity.removeDialog(3);
        this.activity.dismissInfoProgress();
        this.activity.clearInfoTask();
        this.activity.infoTitle = this.item.getTitle();
        this.activity.infoArtist = "";
        this.activity.infoAlbum = "";
        this.activity.infoGenre = "";
        this.activity.infoComment = "";
        this.activity.infoDescription = this.item.getDescription();
        this.activity.updateInfoText();
        this.activity.infoDialogShown = true;
        this.activity.showDialog(2);
    }
}
