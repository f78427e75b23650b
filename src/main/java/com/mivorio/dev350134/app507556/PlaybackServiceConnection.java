package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection implements ServiceConnection {
	final Audio76266 activity;

	PlaybackServiceConnection(Audio76266 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onServiceConnected(ComponentName cn, IBinder binder) {
		// Assumes a local binder in the same process; a remote binder would fail this cast.
		activity.service = (AudioService)((LocalBinder)binder).getService();
		activity.serviceBound = true;
		activity.onPlaybackServiceBound();
		Audio76266.refreshPlayback();
		// A paused player needs its paused state restored in the UI before controls are updated.
		if(activity.service.getPlayerState() == PlayerState.Paused) {
			Audio76266.restorePaused(activity);
		}
		if(activity.playlist != null && activity.service != null) {
			Playlist playlist = activity.service.getPlaylist();
			if(playlist == null || playlist.size() == 0) {
				// The service has no playlist yet: hand it ours.
				activity.service.setPlaylist(activity.playlist);
				activity.service.reload();
				activity.service.setCurrentIndex(Audio76266.currentIndex());
			} else {
				// Adopts the service's playlist only when update reports a change; the adapter is
				// then pointed at the same instance.
				if(activity.playlist.update(playlist)) {
					activity.playlist = playlist;
					activity.service.reload();
					activity.service.setCurrentIndex(Audio76266.currentIndex());
					Audio76266.currentIndex();
					PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(playlist);
					}
				}
			}
			Audio76266.currentIndex();
			// Play order and repeat mode are pushed only while the activity is flagged to apply
			// them.
			if(activity.applyPlayModes) {
				Audio76266.syncPlayOrder(activity);
				Audio76266.syncRepeatMode(activity);
			}
		}
		// Runs even without a playlist, so controls reflect the new binding.
		Audio76266.updateControls(activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName cn) {
		activity.serviceBound = false;
	}
}
