/*
 * Connects the activity to the audio service once it is bound: it stores the service, marks the
 * activity connected, refreshes the seek bar and repeat indicator, and resumes blinking if
 * playback is paused. It then reconciles playlists. A service with no playlist, or an empty one,
 * takes the activity's list, while a matching non-empty one replaces the activity's list and the
 * adapter's. A pending restore runs after that, and the play buttons are updated last.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Listens for service lifecycle events
final class PlayerServiceConnection5 implements ServiceConnection {
    final Audio92866 activity;

    PlayerServiceConnection5(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        // Service bound, cast service object to correct type to get reference
        activity.audioService = (AudioService) ((LocalBinder) service).getService();
        activity.connected = true;

        activity.refreshSeekBar();
        activity.updateRepeatIndicator(activity.getRepeatMode());

        // A paused player resumes the blinking of the time view through the progress ticker.
        if (activity.audioService.getState() == PlayerState.Paused) {
            activity.progressTicker.startBlinking();
        }

        // Sync the activity's playlist with the one held by the service
        if (activity.playlist != null && activity.audioService != null) {
            final Playlist playable = activity.audioService.getPlaylist();
            // An empty service receives the activity's playlist, prepares it and takes the current
            // repeat mode.
            if (playable == null || playable.size() == 0) {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.preparePlaylist();
                activity.audioService.setPlayMode(activity.getRepeatMode());
            } else if (activity.playlist.matches(playable)) {
                activity.playlist = playable;
                activity.audioService.preparePlaylist();
                activity.audioService.setPlayMode(activity.getRepeatMode());
                activity.getRepeatMode();
                final PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
                if (playlistAdapter != null) {
                    playlistAdapter.setPlaylist(playable);
                }
            }

            activity.getRepeatMode();

            // The flag is cleared only after applyPlaylist has run on the list view.
            if (activity.restorePending) {
                activity.applyPlaylist(activity.getListView());
                activity.restorePending = false;
            }
        }

        activity.updatePlayButtons(activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        // Only the flag is cleared; audioService keeps its old reference, so checks for
        // audioService != null still pass after a disconnect.
        activity.connected = false;
    }

}
