/*
 * On binding, stores the playback service, refreshes the seek bar and the shuffle and repeat
 * indicators, and reconciles playlists: an empty service receives the activity's list, while a
 * matching non-empty service list replaces the activity's and goes to the adapter. A pending list
 * sync is flushed last, then the play/pause buttons follow the service's playing state. Disconnect
 * only lowers the bound flag and leaves mAudioService set.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection6 implements ServiceConnection {

	final Audio132688 activity;
	
	PlaybackServiceConnection6(Audio132688 activity) {
		this.activity = activity;
	}


	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.mAudioService = (AudioService)((LocalBinder)service).getService();
		activity.mServiceBound = true;
		activity.updateSeekBar();
		activity.updateShuffleIndicator(activity.getPlaylistMode());
		activity.updateRepeatIndicator(activity.getRepeatMode());
		// A paused player starts the time blinking on reconnect.
		if (activity.mAudioService.getState() == PlayerState.Paused) {
			activity.mProgressHelper.startBlinking();
		}
		// mAudioService was just assigned, so only a null playlist skips reconciliation.
		if (activity.mPlaylist != null && activity.mAudioService != null) {
			Playlist serviceList = activity.mAudioService.getPlaylist();
			if (serviceList == null || serviceList.size() == 0) {
				activity.mAudioService.setPlaylist(activity.mPlaylist);
				activity.mAudioService.reload();
				activity.mAudioService.setRepeatMode(activity.getRepeatMode());
			}
			else {
				// Otherwise the activity adopts the service's list and rebinds the adapter to it
				// when playlist.matches(serviceList) is true.
				if (activity.mPlaylist.matches(serviceList)) {
					// Activity and service now hold the same list object, so later edits through
					// either are seen by both.
					activity.mPlaylist = serviceList;
					activity.mAudioService.reload();
					activity.mAudioService.setRepeatMode(activity.getRepeatMode());
					activity.getRepeatMode();
	            	PlaylistAdapter playlistAdapter = (PlaylistAdapter)activity.getListAdapter();
	            	if (playlistAdapter != null) {
	            		playlistAdapter.setPlaylist(serviceList);
	            	}
				}
			}
			activity.getRepeatMode();
			// The sync runs and its flag is cleared only when a playlist exists; otherwise it
			// stays pending for the next connect.
			if (activity.mPendingPlaylistSync) {
				activity.updateListAdapter(activity.getListView());
				activity.mPendingPlaylistSync = false;
			}
		}
		activity.updatePlayPauseButtons(activity.mAudioService.isPlaying());
	}


	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		activity.mServiceBound = false;
	}

}
