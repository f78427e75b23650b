/*
 * Reacts to the playlist manager service's broadcasts for an Audio92843 screen. A loaded or
 * expanded playlist is read from Audio92843_PlaylistManager's static current playlist and given
 * the repeat and shuffle modes stored in preferences. It is then installed as the activity's
 * playlist and pushed to the audio service, and the list and mode indicators are refreshed. A
 * failed load falls back to expanding the playlist from resources, and expansion results or errors
 * clear the refresh progress indicator.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio92843$PlaylistManagerReceiver extends BroadcastReceiver {
    final Audio92843 activity;

    public Audio92843$PlaylistManagerReceiver(Audio92843 audio92843) {
        super();
        this.activity = audio92843;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // Hand the new playlist to the service only if the service is not holding a different playlist.
            boolean refresh = !(activity.audioService == null
                    || activity.audioService.getPlaylist() != null
                    && !activity.audioService.getPlaylist().isSameAs(activity.playlist));
            // The refresh flag above was computed against the playlist the activity held before
            // this broadcast. It is false with no service, and true when the service has no
            // playlist or one that matches that old playlist. When it is true the service is
            // certain to be non-null below.
            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder shuffleMode = activity.getShuffleMode();
            // The playlist comes from the manager's static field, not from the intent; when it is
            // null nothing is changed.
            Playlist playlist = Audio92843_PlaylistManager.getCurrentPlaylist();
            if (playlist != null) {
                activity.playlist = playlist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(shuffleMode);
                // updateServicePlaylist keeps the service's position when handing over and may
                // leave a differing service playlist untouched; the refresh block below sets the
                // playlist regardless when the earlier check passed.
                activity.updateServicePlaylist(activity.playlist);
                activity.refreshList(activity.getListView());
                activity.updateModeIndicators();
                // Only the loaded path saves here; the expanded path relies on the
                // SAVE_AFTER_EXPANDING extra that expandPlaylist sends.
                activity.savePlaylist();
                if (refresh) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refresh();
                }
                activity.updateSeekBar();
                // If the service is paused, the time starts blinking again.
                if (activity.audioService != null && activity.isPlaying()
                        && activity.audioService.getState() == PlayerState.Paused) {
                    activity.stopUpdateTimer();
                }
            }
        } else if ("com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
                .equals(action)) {
            // With no saved playlist the activity rebuilds it from the track resource arrays; the
            // resulting PLAYLIST_EXPANDED broadcast lands in the next branch.
            activity.expandPlaylist();
        } else if ("com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
                .equals(action)) {
            boolean refresh = !(activity.audioService == null
                    || activity.audioService.getPlaylist() != null
                    && !activity.audioService.getPlaylist().isSameAs(activity.playlist));
            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder shuffleMode = activity.getShuffleMode();
            Playlist playlist = Audio92843_PlaylistManager.getCurrentPlaylist();
            if (playlist != null) {
                activity.playlist = playlist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(shuffleMode);
                activity.updateServicePlaylist(activity.playlist);
                activity.refreshList(activity.getListView());
                activity.updateModeIndicators();
                if (refresh) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refresh();
                }
            }
            // The progress indicator is cleared even when no playlist was published.
            activity.hideRefreshProgress();
        } else if (!"com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)
                && "com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.ERROR".equals(action)) {
            // Only the ERROR action reaches here, and PLAYLIST_SAVED is ignored. The STATUS extra
            // must be a PlaylistStatus constant name or valueOf throws, and only ERROR_EXPANDING
            // has an effect.
            String status = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if (status != null) {
                PlaylistStatus playlistStatus = PlaylistStatus.valueOf(status);
                switch (playlistStatus) {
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
