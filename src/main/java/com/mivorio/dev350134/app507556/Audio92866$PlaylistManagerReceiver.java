/*
 * Applies the playlist manager's broadcasts to the activity. A loaded or expanded playlist
 * replaces the activity's playlist, takes the repeat mode and play order from the saved
 * preferences, is synced with the audio service and is rebound to the list. A failed load asks the
 * manager to expand a new playlist, and the expansion's completion or expansion error hides the
 * refresh progress indicator. The new playlist is read from a static holder on the manager rather
 * than from the intent, and a null value there leaves the activity's playlist unchanged.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Act on receiving playlist services' broadcasts, like when a playlist has been loaded or created
 */
public class Audio92866$PlaylistManagerReceiver extends BroadcastReceiver {
    /**
     * Activity whose playlist, list and indicators are updated; set once at construction and
     * registered by the activity in onStart.
     */
    final Audio92866 activity;

    public Audio92866$PlaylistManagerReceiver(Audio92866 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // Decided before the playlist is replaced, because it compares the service's playlist
            // with the old one: true when the service has no playlist or its playlist matches the
            // activity's current one, meaning the service should follow the swap.
            boolean isPlaying = activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().matches(activity.playlist));
            // Both settings come from preferences, so they are read before the swap and written
            // onto the loaded playlist, overriding whatever it was saved with.
            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder playOrder = activity.getPlayOrder();
            Playlist loadedPlaylist = Audio92866_PlaylistManager.getCurrentPlaylist();
            if (loadedPlaylist != null) {
                activity.playlist = loadedPlaylist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(playOrder);
                // syncPlaylist runs after activity.playlist has been replaced, so its isEqualTo
                // check compares the service's playlist with the new one; it carries the service's
                // current track index and player state across.
                activity.syncPlaylist(activity.playlist);
                activity.applyPlaylist(activity.getListView());
                activity.updateShuffleIndicator(activity.getPlayOrder());
                activity.updateRepeatIndicator(activity.getRepeatMode());
                // Only the load path saves here; an expansion request already asks the manager to
                // save after expanding.
                activity.savePlaylistState(); // Save the loaded playlist
                if (isPlaying) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refreshState();
                }
                // refreshSeekBar enables the bar and reloads its values when the service now plays
                // this playlist, and disables it otherwise.
                activity.refreshSeekBar();
                if (activity.audioService != null && activity.isPlayingThisPlaylist()) {
                    // A paused service keeps the ticker stopped, matching the Paused handling in
                    // the audio service receiver.
                    if (activity.audioService.getState() == PlayerState.Paused) {
                        if (activity.progressTicker != null)
                            activity.progressTicker.stop();
                    }
                }
            }
        }
        else if ("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) { // No playlist was loaded, so expand one
            // The manager could not load a saved playlist, so ask it to build one; expandPlaylist
            // also shows the progress indicator until the expansion finishes.
            activity.expandPlaylist();
        }
        else if ("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) { // The playlist has been expanded, so update our playlist
            // Same sequence as the loaded case, except that the manager already saves after
            // expanding, so there is no save here.
            boolean isPlaying = activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().matches(activity.playlist));
            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder playOrder = activity.getPlayOrder();
            Playlist loadedPlaylist = Audio92866_PlaylistManager.getCurrentPlaylist();
            if (loadedPlaylist != null) {
                activity.playlist = loadedPlaylist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(playOrder);
                activity.syncPlaylist(activity.playlist);
                activity.applyPlaylist(activity.getListView());
                activity.updateShuffleIndicator(activity.getPlayOrder());
                activity.updateRepeatIndicator(activity.getRepeatMode());
                if (isPlaying) { // Keep the service's playlist identical to our playlist
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refreshState();
                }
            }
            // Progress is hidden even when no playlist came back, so the indicator does not stay
            // up after an expansion ends.
            activity.hideProgress();
        }
        else if ("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
            // The playlist has been saved, which has no impact on the UI, ignore
        }
        else if ("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.ERROR".equals(action)) {
            String statusName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if (statusName != null) {
                // valueOf throws on an unknown status name; only an expansion error clears the
                // progress indicator, and other statuses are ignored.
                PlaylistStatus status = PlaylistStatus.valueOf(statusName);
                switch (status) {
                    case ERROR_EXPANDING:
                        activity.hideProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
