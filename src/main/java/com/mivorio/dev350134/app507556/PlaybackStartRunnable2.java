/*
 * When run, removes dialog 3, copies the item and its load result into the activity's track info,
 * and opens dialog 2 scrolled to the top with trackInfoOpen set.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackStartRunnable2 implements Runnable {

    final Audio95899 activity;
    final AudioItem item;
    final LoadResult result;
    
    PlaybackStartRunnable2(Audio95899 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.removeDialog( 3 );
        activity.setTrackInfo( item, result );
        activity.trackInfoScrollY = 0;
        activity.trackInfoOpen = true;
        activity.showDialog( 2 );
        activity.isCached( item.getId() );
    }
}
