/*
 * Reacts to the playlist manager's load, expand and error broadcasts for the audio screen. A
 * loaded or expanded playlist is taken from Audio102380_PlaylistManager's static slot, given the
 * current repeat and shuffle modes, and pushed to the list and to the audio service. A failed load
 * starts an expansion, and the expand result or an ERROR_EXPANDING status hides the refresh
 * spinner.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio102380$PlaylistManagerReceiver extends BroadcastReceiver {
    /**
     * The activity that receives the playlist and whose list, indicators and service are updated.
     */
    final Audio102380 activity;

    public Audio102380$PlaylistManagerReceiver(Audio102380 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts true and is cleared when the service should not be given the new playlist
        // directly.
        boolean serviceUsesPlaylist = true;
        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // Reads as "no service, or the service holds a non-null playlist that is not
            // compatible"; both cases clear the flag. A service with no playlist, or a compatible
            // one, keeps it true, and only then is audioService dereferenced below.
            if (activity.audioService == null || activity.audioService.getPlaylist() != null
                    && !activity.audioService.getPlaylist().isCompatibleWith(activity.playlist)) {
                serviceUsesPlaylist = false;
            }
            // The modes come from the activity's stored preferences, so a reloaded list keeps the
            // user's current repeat and shuffle settings.
            RepeatMode mode = activity.getRepeatMode();
            PlayOrder playMode = activity.getShuffleMode();
            // The manager hands the loaded playlist over through its static getter; null means
            // nothing was loaded and the screen is left as it was.
            Playlist playlistFromLoad = Audio102380_PlaylistManager.getPlaylist();
            if (playlistFromLoad != null) {
                activity.playlist = playlistFromLoad;
                activity.playlist.setRepeatMode(mode);
                activity.playlist.setPlayOrder(playMode);
                // syncServicePlaylist may already pass the list to the service; the explicit
                // setPlaylist below repeats that when the flag stayed true.
                activity.syncServicePlaylist(activity.playlist);
                activity.updateListView(activity.getListView());
                activity.updateModeIndicators();
                // After a load the list is written back to storage; the expand branch below does
                // not call savePlaylist.
                activity.savePlaylist();
                if (serviceUsesPlaylist) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.commitPlaylist();
                }
                activity.updateSeekBar();
                // A playlist loaded while the service is paused on it resumes the blinking current
                // time.
                if (activity.audioService != null && activity.isServicePlayingPlaylist()
                        && activity.audioService.getState() == PlayerState.Paused) {
                    activity.startBlinking();
                }
            }
        } else if ("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
                .equals(action)) {
            // A failed load falls back to expanding the playlist from the bundled track arrays.
            activity.expandPlaylist();
        } else if ("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
                .equals(action)) {
            if (activity.audioService == null || activity.audioService.getPlaylist() != null
                    && !activity.audioService.getPlaylist().isCompatibleWith(activity.playlist)) {
                serviceUsesPlaylist = false;
            }
            RepeatMode mode = activity.getRepeatMode();
            PlayOrder playMode = activity.getShuffleMode();
            Playlist playlistFromLoad = Audio102380_PlaylistManager.getPlaylist();
            if (playlistFromLoad != null) {
                activity.playlist = playlistFromLoad;
                activity.playlist.setRepeatMode(mode);
                activity.playlist.setPlayOrder(playMode);
                activity.syncServicePlaylist(activity.playlist);
                activity.updateListView(activity.getListView());
                activity.updateModeIndicators();
                if (serviceUsesPlaylist) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.commitPlaylist();
                }
            }
            // The spinner is hidden even when no playlist came back.
            activity.hideRefreshProgress();
        } else if (!"com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_SAVED"
                .equals(action)
                && "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.ERROR".equals(action)) {
            // Only the ERROR action reaches here; PLAYLIST_SAVED needs nothing, and the STATUS
            // extra must be a PlaylistStatus name or valueOf throws.
            String statusName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if (statusName != null) {
                PlaylistStatus status = PlaylistStatus.valueOf(statusName);
                switch (status) {
                    // An expansion failure is the only status that changes the screen, by stopping
                    // the refresh spinner.
                    case ERROR_EXPANDING:
                        activity.hideRefreshProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
