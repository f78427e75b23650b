/*
 * On connect, stores the playback service on the activity, refreshes the seek bar and mode
 * indicators, and starts the time blink if playback is paused. It then reconciles playlists: an
 * empty or null service playlist receives the activity's playlist, and a matching non-empty one
 * replaces the activity's. A non-empty playlist that does not match is left alone. It ends by
 * setting the play/pause buttons from the service's playing state.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection9
        implements ServiceConnection
{
    final Audio132631 activity;

    // constructor
    PlaybackServiceConnection9(Audio132631 activity)
    {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        this.activity.audioService = (AudioService)((LocalBinder) service).getService();
        this.activity.serviceConnected = true;
        this.activity.updateSeekBar();
        this.activity.updateModeIndicators();
        if(this.activity.audioService.getState() == PlayerState.Paused) {
            // Paused playback makes the time display start blinking right after the connection.
            this.activity.timeUpdater.startBlinking();
        }
        if(this.activity.playlist != null && this.activity.audioService != null)
        {
            Playlist playlist = this.activity.audioService.getPlaylist();
            if(playlist != null && playlist.size() != 0) {
                // The service already holds a playlist; adopt it when it supersedes the one shown here
                if(this.activity.playlist.matches(playlist)) {
                    this.activity.playlist = playlist;
                    this.activity.audioService.reload();
                    AudioService acService = this.activity.audioService;
                    // In both branches the activity's repeat mode is passed to the service after
                    // reload.
                    acService.setRepeatMode(this.activity.getRepeatMode());
                    this.activity.getRepeatMode();
                    PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                    if(adapter != null) {
                        // The adapter is pointed at the adopted playlist so the list shows the
                        // service's copy.
                        adapter.setPlaylist(playlist);
                    }
                }
            } else {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.reload();
                AudioService acService = this.activity.audioService;
                acService.setRepeatMode(this.activity.getRepeatMode());
            }
            this.activity.getRepeatMode();
            // Equivalent to: if needsPlaybackRestore is set, rebuild the list adapter from the
            // list view and clear the flag, so the rebuild happens once per request.
            switch(!this.activity.needsPlaybackRestore ? 1 : 0)
            {
                case 1: default: break;
                case 0:
                    this.activity.updateListAdapter(this.activity.getListView());
                    this.activity.needsPlaybackRestore = false;
                    break;
            }
        }
        // This runs even when the activity has no playlist.
        this.activity.updatePlayPauseButtons(this.activity.audioService.isPlaying());
    }

    @Override
    public void onServiceDisconnected(ComponentName className)
    {
        // audioService keeps its reference after disconnect; only this flag changes.
        this.activity.serviceConnected = false;
    }
}
