/*
 * Reacts to the playlist manager's broadcasts. When a saved playlist has loaded, or a freshly
 * expanded one is ready, it takes the manager's static playlist and reapplies the persisted repeat
 * and shuffle modes. It then syncs that playlist with the audio service and refreshes the list and
 * indicators. A failed load triggers an expansion instead, and a finished or failed expansion
 * hides the refresh spinner. Only the loaded branch saves the playlist again and adjusts the
 * ticker afterwards.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio137057$PlaylistManagerReceiver extends BroadcastReceiver {
    /**
     * Activity whose playlist, service and list this receiver replaces and refreshes.
     */
    final Audio137057 owner;

    public Audio137057$PlaylistManagerReceiver(Audio137057 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // Computed before owner.playlist is replaced, so it compares the service's playlist
            // with the old one. The service adopts the new playlist only if it had none or was
            // already playing this activity's playlist; playback of some other playlist is not
            // taken over.
            boolean doSync = this.owner.audioService != null && (this.owner.audioService.getPlaylist() == null || this.owner.audioService.getPlaylist().isSameAs(this.owner.playlist));
            // Modes come from preferences through the activity's getters and are written onto the
            // new playlist, so loading it does not override the user's saved choices.
            RepeatMode initialRepeat = this.owner.getRepeatMode();
            PlayOrder initialMode = this.owner.getShuffleMode();
            Playlist resultPlaylist = Audio137057_PlaylistManager.getPlaylist();
            if (resultPlaylist != null) {
                this.owner.playlist = resultPlaylist;
                this.owner.playlist.setRepeatMode(initialRepeat);
                this.owner.playlist.setPlayOrder(initialMode);
                // Copies the service's current index and player state onto the new playlist when
                // the service is playing the matching playlist.
                this.owner.syncServicePlaylist(this.owner.playlist);
                this.owner.refreshList(this.owner.getListView());
                this.owner.updateIndicators();
                // Writes the adopted playlist back through the manager, to the same file it was
                // loaded from.
                this.owner.savePlaylist();
                if (doSync) {
                    this.owner.audioService.setPlaylist(this.owner.playlist);
                    this.owner.audioService.applyPlaylist();
                }
                this.owner.updateSeekBar();
                // A paused service keeps the ticker stopped, matching the Paused branch of the
                // audio receiver.
                if (this.owner.audioService != null && this.owner.isPlayingPlaylist() && this.owner.audioService.getPlayerState() == PlayerState.Paused) {
                    this.owner.stopTicker();
                }
            }
        } else if ("com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
            // There is no usable saved playlist, so one is built from the resource arrays instead.
            // expandPlaylist shows the spinner until PLAYLIST_EXPANDED or ERROR arrives.
            this.owner.expandPlaylist();
        } else if ("com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            boolean doSync = this.owner.audioService != null && (this.owner.audioService.getPlaylist() == null || this.owner.audioService.getPlaylist().isSameAs(this.owner.playlist));
            RepeatMode initialRepeat = this.owner.getRepeatMode();
            PlayOrder initialMode = this.owner.getShuffleMode();
            Playlist resultPlaylist = Audio137057_PlaylistManager.getPlaylist();
            if (resultPlaylist != null) {
                this.owner.playlist = resultPlaylist;
                this.owner.playlist.setRepeatMode(initialRepeat);
                this.owner.playlist.setPlayOrder(initialMode);
                this.owner.syncServicePlaylist(this.owner.playlist);
                this.owner.refreshList(this.owner.getListView());
                this.owner.updateIndicators();
                if (doSync) {
                    this.owner.audioService.setPlaylist(this.owner.playlist);
                    this.owner.audioService.applyPlaylist();
                }
            }
            // The spinner is hidden even when the manager returned no playlist.
            this.owner.hideRefreshProgress();
        } else if (!"com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)
                && "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.ERROR".equals(action)) {
            // PLAYLIST_SAVED is received but ignored. The STATUS extra must name a PlaylistStatus
            // constant or valueOf throws, and only ERROR_EXPANDING changes the UI.
            String resultValue = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if (resultValue != null) {
                PlaylistStatus code = PlaylistStatus.valueOf(resultValue);
                switch (code) {
                    case ERROR_EXPANDING:
                        this.owner.hideRefreshProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
