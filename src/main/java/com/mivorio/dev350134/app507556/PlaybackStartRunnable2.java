package com.mivorio.dev350134.app507556;

/**
 * Posted once a track has loaded: swaps the progress dialog (id 3) for the info dialog (id 2).
 */
final class PlaybackStartRunnable2 implements Runnable {

    final AudioPlayerActivity activity;
    final AudioItem item;
    final LoadResult result;
    
    PlaybackStartRunnable2(AudioPlayerActivity activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.removeDialog( 3 );
        AudioPlayerActivity.access$3200( activity, item, result );
        AudioPlayerActivity.access$4600( activity );
        // Set before showDialog so the cancel and click listeners can clear it.
        activity.dialogVisible = true;
        activity.showDialog( 2 );
        AudioPlayerActivity.access$4100( activity, item.getId() );
    }
}
