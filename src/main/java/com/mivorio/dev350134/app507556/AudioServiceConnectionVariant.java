package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Interact with the music service
final class AudioServiceConnectionVariant implements ServiceConnection {
    final Audio76137 activity;
    AudioServiceConnectionVariant(Audio76137 activity) { this.activity = activity; }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.service = (AudioService) ((LocalBinder) service).getService();
        activity.serviceBound = true;

        // Set up controls
        activity.setupControls();
        Audio76137.refreshButtons();

        // Sync button status
        if (activity.service.getState() == PlayerState.Paused) {
            activity.showPaused();
        }

        // Set up the playlist
        if (activity.playlist != null && activity.service != null) {
            Playlist serviceList = activity.service.getPlaylist();
            // An empty or missing service list gets the activity's list, so the activity seeds the
            // service.
            if (serviceList == null || serviceList.getCount() == 0) {
                activity.service.setPlaylist(activity.playlist);
                activity.service.preparePlaylist();

                activity.service.applyState(Audio76137.refreshState());
            } else {
                // Only update if the list changed
                if (activity.playlist.differsFrom(serviceList)) {
                    activity.playlist = serviceList;

                    activity.service.preparePlaylist();

                    activity.service.applyState(Audio76137.refreshState());
                    Audio76137.refreshState();

                    // Display playlist in list view
                    PlaylistAdapter listAdapter = (PlaylistAdapter) activity.getListAdapter();
                    if (listAdapter != null) {
                        // The adapter is given the same list so the rows match what plays.
                        listAdapter.setPlaylist(serviceList);
                    }
                }
            }

            Audio76137.refreshState();

            // Restore pending state
            if (activity.pendingRestore) {
                activity.restoreSelection();
                activity.restoreTrack();
            }
        }

        // Set up optional ads
        activity.setupAds();
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        activity.serviceBound = false;
    }
}
