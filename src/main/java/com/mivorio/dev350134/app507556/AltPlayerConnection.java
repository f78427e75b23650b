/*
 * Handles the player service binding for the activity. On connect it stores the service, refreshes
 * the seek bar and the shuffle and repeat indicators, and starts blinking if the player is paused.
 * It then reconciles the activity's playlist with the service's playlist and finally updates the
 * play and pause buttons. On disconnect only mServiceBound is cleared, and mAudioService keeps its
 * reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Provides a service connection instance for the player service. */
final class AltPlayerConnection implements ServiceConnection {
    final Audio132688 activity;

    AltPlayerConnection(Audio132688 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        LocalBinder binder = (LocalBinder)service;
        this.activity.mAudioService = (AudioService)binder.getService();
        this.activity.mServiceBound = true;
        this.activity.updateSeekBar();
        this.activity.updateShuffleIndicator(this.activity.getPlaylistMode());
        this.activity.updateRepeatIndicator(this.activity.getRepeatMode());
        
        // When playback is paused, the progress helper makes the time display blink.
        if (this.activity.mAudioService.getState() == PlayerState.Paused) {
            this.activity.mProgressHelper.startBlinking();
        }

        // Reconciliation happens only when the activity already has a playlist of its own.
        if (this.activity.mPlaylist != null && this.activity.mAudioService != null) {
            Playlist serviceList = this.activity.mAudioService.getPlaylist();
            // A null or empty service list falls to the else branch. A non-empty list that doesn't
            // match is left alone, so the service and the display each keep their own list.
            if (serviceList != null && serviceList.size() != 0) {
                // Adopt the service's playlist when it matches the displayed one
                if (this.activity.mPlaylist.matches(serviceList)) {
                    this.activity.mPlaylist = serviceList;
                    // Reload comes before setting the repeat mode so the saved mode applies to
                    // the newly adopted list.
                    this.activity.mAudioService.reload();
                    this.activity.mAudioService.setRepeatMode(this.activity.getRepeatMode());
                    RepeatMode startPos = this.activity.getRepeatMode();
                    // The adapter may be absent, so the null check skips the refresh rather than
                    // failing.
                    PlaylistAdapter adapter = (PlaylistAdapter)this.activity.getListAdapter();
                    if (adapter != null) {
                        adapter.setPlaylist(serviceList);
                    }
                }
            } else {
                // The service has no playlist yet, so hand it the displayed one
                this.activity.mAudioService.setPlaylist(this.activity.mPlaylist);
                this.activity.mAudioService.reload();
                this.activity.mAudioService.setRepeatMode(this.activity.getRepeatMode());
                RepeatMode startPos = this.activity.getRepeatMode();
            }
            RepeatMode pos = this.activity.getRepeatMode();
            // A pending sync rebuilds the list adapter once. The flag is then cleared, so later
            // reconnects skip the rebuild.
            if (this.activity.mPendingPlaylistSync) {
                this.activity.updateListAdapter(this.activity.getListView());
                this.activity.mPendingPlaylistSync = false;
            }
        }
        // Runs on every connect, even when the activity has no playlist.
        this.activity.updatePlayPauseButtons(this.activity.mAudioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        this.activity.mServiceBound = false;
    }
}
