/*
 * Links the activity to the playback service: on connect it stores the service, refreshes the seek
 * bar, mode icons and play/pause buttons, and brings the activity's playlist in line with the one
 * the service holds. On disconnect it only clears serviceBound and leaves audioService in place.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection2 implements ServiceConnection {

    final Audio95899 activity;

    AudioServiceConnection2(Audio95899 activity ) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // Both casts require the binder to be a LocalBinder that wraps an AudioService; any other
        // binder throws ClassCastException.
        activity.audioService = (AudioService) ( (LocalBinder) service ).getService();
        activity.serviceBound = true;
        activity.updateSeekBar();
        activity.updateModeIcons();
        // A service that is already paused gets the controls animation stopped right away.
        if ( activity.audioService.getState() == PlayerState.Paused ) {
            activity.stopControlsAnimation();
        }
        if ( activity.playlist != null  &&  activity.audioService != null  ) {
            Playlist newPlaylist = activity.audioService.getPlaylist();
            // A missing or empty service playlist is replaced with the activity's own; a matching
            // one is adopted instead, so the activity and its list adapter share the service's
            // instance; a non-empty playlist that does not match is left alone.
            if ( newPlaylist == null  ||  newPlaylist.getCount() == 0 ) {
                activity.audioService.setPlaylist( activity.playlist );
                activity.audioService.preparePlaylist();
                activity.audioService.setRepeatMode( activity.getRepeatMode() );
            }
            else if ( activity.playlist.matches( newPlaylist ) ) {
                activity.playlist = newPlaylist;
                activity.audioService.preparePlaylist();
                activity.audioService.setRepeatMode( activity.getRepeatMode() );
        		activity.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
                if ( adapter != null ) {
                    adapter.setPlaylist( newPlaylist );
                }
            }
        	activity.getRepeatMode();
            // needsPlaylistSync is cleared only after the list view has been refreshed, and only
            // while the activity has a playlist.
            if ( activity.needsPlaylistSync ) {
                activity.refreshListView( activity.getListView() );
                activity.needsPlaylistSync = false;
            }
        }
        activity.updatePlayPauseButtons( activity.audioService.isPlaying() );
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.serviceBound = false;
    }
}
