package com.mivorio.dev350134.app507556;

/**
 * Fills the info fields from a load result, shows dialog 2, then fetches more track details.
 */
final class PlayItemTask implements Runnable {
    final Audio107514 audioActivity;
    final AudioItem item;
    final LoadResult loadResult;

    PlayItemTask(Audio107514 audio107514, AudioItem audioItem, LoadResult loadResult) {
        this.audioActivity = audio107514;
        this.item = audioItem;
        this.loadResult = loadResult;
    }

    @Override
	public final void run() {
        this.audioActivity.removeDialog(3);
        Audio107514.applyTrackInfo(this.audioActivity, this.item, this.loadResult);
        Audio107514.buildAudioInfoDialog(this.audioActivity);
        this.audioActivity.dialogVisible = true;
        this.audioActivity.showDialog(2);
        // Details are fetched after the dialog is shown, so it first appears with the load result
        // only.
        Audio107514.fetchTrackDetails(this.audioActivity, this.item.getId());
    }
}
