package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnectionAlt implements ServiceConnection {
	final Audio77651 activity;

	PlaybackServiceConnectionAlt(Audio77651 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onServiceConnected(ComponentName cn, IBinder binder) {
		// Assumes a local binder in the same process; a remote binder would fail this cast.
		activity.service = (AudioService)((LocalBinder)binder).getService();
		activity.serviceBound = true;
		activity.onPlaybackServiceBound();
		Audio77651.refreshPlayback();
		// A paused player needs its paused state restored before controls are updated.
		if(activity.service.getPlayerState() == PlayerState.Paused) {
			Audio77651.restorePaused(activity);
		}
		if(activity.playlist != null && activity.service != null) {
			Playlist playlist = activity.service.getPlaylist();
			if(playlist == null || playlist.size() == 0) {
				// The service has no playlist yet: hand it ours.
				activity.service.setPlaylist(activity.playlist);
				activity.service.reload();
				activity.service.setCurrentIndex(Audio77651.currentIndex());
			} else {
				// Adopts the service's playlist only when update reports a change; the adapter
				// then shares that instance.
				if(activity.playlist.update(playlist)) {
					activity.playlist = playlist;
					activity.service.reload();
					activity.service.setCurrentIndex(Audio77651.currentIndex());
					Audio77651.currentIndex();
					PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(playlist);
					}
				}
			}
			Audio77651.currentIndex();
			// Play order and repeat mode are pushed only while the activity is flagged to apply
			// them.
			if(activity.applyPlayModes) {
				Audio77651.syncPlayOrder(activity);
				Audio77651.syncRepeatMode(activity);
			}
		}
		// Runs even without a playlist, so controls reflect the new binding.
		Audio77651.updateControls(activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName cn) {
		activity.serviceBound = false;
	}
}
