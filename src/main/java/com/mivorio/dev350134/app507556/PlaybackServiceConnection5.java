package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On bind, adopts the service playlist if it matches ours, or gives the service ours if it has
 * none.
 */
final class PlaybackServiceConnection5 implements ServiceConnection {
    final Audio107514 audio;

    PlaybackServiceConnection5(Audio107514 audio107514) {
        this.audio = audio107514;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        this.audio.service = (AudioService) ((LocalBinder)iBinder).getService();
        this.audio.serviceBound = true;
        this.audio.syncWithService();
        Audio107514.dumpServiceIds();
        // Controls are switched to paused first so a paused player does not show as stopped.
        if (this.audio.service.getState() == PlayerState.Paused) {
            Audio107514.showPausedControls(this.audio);
        }
        if (this.audio.playlist != null && this.audio.service != null) {
            Playlist servicePlaylist = this.audio.service.getPlaylist();
            // An empty service playlist is treated like a missing one and replaced by ours.
            if (servicePlaylist != null && servicePlaylist.size() != 0) {
                // The service copy replaces ours so both share one object, and the adapter is
                // pointed at it.
                if (this.audio.playlist.matchesSource(servicePlaylist)) {
                    this.audio.playlist = servicePlaylist;
                    this.audio.service.playlistChanged();
                    this.audio.service.setOwnerId(Audio107514.getUniqueId());
                    Audio107514.getUniqueId();
                    PlaylistAdapter playlistAdapter = (PlaylistAdapter)this.audio.getListAdapter();
                    if (playlistAdapter != null) {
                        playlistAdapter.setPlaylist(servicePlaylist);
                    }
                }
            } else {
                // The service has no playlist yet, so hand it ours.
                this.audio.service.setPlaylist(this.audio.playlist);
                this.audio.service.playlistChanged();
                this.audio.service.setOwnerId(Audio107514.getUniqueId());
            }
            Audio107514.getUniqueId();
            // Saved playback is resumed only after the playlists are reconciled, so it runs
            // against the shared list.
            if (this.audio.resumeAfterLoad) {
                Audio107514.restorePlaybackState(this.audio);
                Audio107514.resumePlayback(this.audio);
            }
        }
        // Controls are updated even when there is no playlist or service.
        Audio107514.updatePlayerControls(this.audio);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.audio.serviceBound = false;
    }
}
