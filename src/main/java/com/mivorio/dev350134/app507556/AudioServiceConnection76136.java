/*
 * Connects the activity to the music service once it is bound. On connect, it stores the service,
 * syncs the seek bar, repeat indicator and blinking, reconciles the activity's playlist with the
 * service's, and applies a restore that was waiting for the service. On disconnect, it only clears
 * the connected flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Interact with the music service
final class AudioServiceConnection76136 implements ServiceConnection {
    final Audio92866 activity;
    AudioServiceConnection76136(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be the in-process LocalBinder; any other binder fails this cast with
        // ClassCastException.
        activity.audioService = (AudioService) ((LocalBinder) service).getService();
        activity.connected = true;

        // Set up controls
        activity.refreshSeekBar();
        activity.updateRepeatIndicator(activity.getRepeatMode());

        // Sync button status
        if (activity.audioService.getState() == PlayerState.Paused) {
            activity.progressTicker.startBlinking();
        }

        // Set up the playlist
        if (activity.playlist != null && activity.audioService != null) {
            Playlist serviceList = activity.audioService.getPlaylist();
            // A missing or empty service playlist takes the activity's list, so the service starts
            // with what the screen holds.
            if (serviceList == null || serviceList.size() == 0) {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.preparePlaylist();

                activity.audioService.setPlayMode(activity.getRepeatMode());
            } else {
                // Only update if the list changed
                if (activity.playlist.matches(serviceList)) {
                    // After this line, the activity and the service refer to the same Playlist
                    // object.
                    activity.playlist = serviceList;

                    activity.audioService.preparePlaylist();

                    activity.audioService.setPlayMode(activity.getRepeatMode());
                    activity.getRepeatMode();

                    // Display playlist in list view
                    PlaylistAdapter listAdapter = (PlaylistAdapter) activity.getListAdapter();
                    if (listAdapter != null) {
                        listAdapter.setPlaylist(serviceList);
                    }
                }
            }

            activity.getRepeatMode();

            // Restore pending state
            if (activity.restorePending) {
                activity.applyPlaylist(activity.getListView());
                // The flag is cleared after applying, so a pending restore runs once, on the first
                // connect that sees it.
                activity.restorePending = false;
            }
        }

        // Set up optional ads
        activity.updatePlayButtons(activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        // Only the flag changes here; audioService keeps its last reference.
        activity.connected = false;
    }
}
