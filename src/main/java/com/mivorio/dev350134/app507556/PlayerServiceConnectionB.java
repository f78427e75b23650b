/*
 * Links the activity to the audio service on bind. It stores the service, sets serviceConnected,
 * updates the seek bar and mode indicators, and starts the time blink if playback is paused. It
 * then syncs playlists between the activity and the service, applies any pending restore, and
 * updates the play/pause buttons. On disconnect, only serviceConnected is cleared.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionB implements ServiceConnection {
    final Audio132631 activity;

    PlayerServiceConnectionB(final Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        // Service bound, cast service object to correct type to get reference
        activity.audioService = (AudioService) ((LocalBinder) service).getService();
        // serviceConnected is the binding flag; audioService itself is not nulled when the service
        // disconnects.
        activity.serviceConnected = true;

        activity.updateSeekBar();
        activity.updateModeIndicators();

        if (activity.audioService.getState() == PlayerState.Paused) {
            // Blinking the time view marks a paused state as soon as the service is known.
            activity.timeUpdater.startBlinking();
        }

        // Sync the activity's playlist with the one held by the service
        if (activity.playlist != null && activity.audioService != null) {
            // Example: a newly started service whose playlist has size 0 takes the activity's list
            // and reloads it.
            final Playlist playable = activity.audioService.getPlaylist();
            // An empty service adopts the activity's playlist; otherwise the service's non-empty
            // playlist replaces the activity's when it matches.
            if (playable == null || playable.size() == 0) {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.reload();
                activity.audioService.setPlaybackMode(activity.getRepeatMode());
            } else if (activity.playlist.matches(playable)) {
                // After this, the activity and adapter hold the service's own playlist instance,
                // so both show its state.
                activity.playlist = playable;
                activity.audioService.reload();
                activity.audioService.setPlaybackMode(activity.getRepeatMode());
                activity.getRepeatMode();
                final PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
                if (playlistAdapter != null) {
                    playlistAdapter.setPlaylist(playable);
                }
            }

            activity.getRepeatMode();

            // The restore only runs when a playlist exists, and the flag is cleared afterwards so
            // it runs once.
            if (activity.needsPlaybackRestore) {
                activity.updateListAdapter(activity.getListView());
                activity.needsPlaybackRestore = false;
            }
        }

        // The buttons reflect whether the service is actually playing, not the saved state.
        activity.updatePlayPauseButtons(activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        // audioService keeps its reference after a disconnect, so only this flag shows that the
        // binding was lost.
        activity.serviceConnected = false;
    }

}
