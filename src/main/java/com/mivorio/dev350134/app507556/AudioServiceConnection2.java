package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the audio service and lines up its playlist with the activity's.
 */
final class AudioServiceConnection2 implements ServiceConnection {

    final AudioPlayerActivity activity;

    AudioServiceConnection2(AudioPlayerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.audioService = (AudioService) ( (LocalBinder) service ).getService();
        activity.audioBound = true;
        activity.onServiceBound();
        AudioPlayerActivity.access$4000();
        // A paused service needs its paused state shown on connect.
        if ( activity.audioService.getState() == PlayerState.Paused ) {
            AudioPlayerActivity.access$6800( activity );
        }
        if ( activity.playlist != null  &&  activity.audioService != null  ) {
            Playlist newPlaylist = activity.audioService.getPlaylist();
            // An empty or missing service playlist is replaced by the activity's playlist.
            if ( newPlaylist == null  ||  newPlaylist.size() == 0 ) {
                activity.audioService.setPlaylist( activity.playlist );
                activity.audioService.preparePlaylist();
                activity.audioService.applyOptions( AudioPlayerActivity.access$4800() );
            }
            else if ( activity.playlist.matches( newPlaylist ) ) {
                activity.playlist = newPlaylist;
                activity.audioService.preparePlaylist();
                activity.audioService.applyOptions( AudioPlayerActivity.access$4800() );
        		AudioPlayerActivity.access$4800();
                PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
                if ( adapter != null ) {
                    adapter.setPlaylist( newPlaylist );
                }
            }
        	AudioPlayerActivity.access$4800();
            // Saved state is restored only after the playlist has been set up.
            if ( activity.pendingRestore ) {
                AudioPlayerActivity.access$7600( activity );
                AudioPlayerActivity.access$7700( activity );
            }
        }
        AudioPlayerActivity.access$7100( activity );
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Only the bound flag is cleared; the service reference stays set.
        activity.audioBound = false;
    }
}
