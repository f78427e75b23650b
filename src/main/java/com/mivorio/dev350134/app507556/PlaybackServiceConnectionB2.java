package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds to the playback service for Audio137033 and syncs playlists on connect.
 */
final class PlaybackServiceConnectionB2 implements ServiceConnection {

	final Audio137033 activity;

	PlaybackServiceConnectionB2(Audio137033 activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.mAudioService = (AudioService) ((LocalBinder) service).getService();
		activity.mServiceBound = true;
		activity.updateSeekBar();
		Audio137033.access$4000();
		if (activity.mAudioService.u() == PlayerState.Paused) {
			Audio137033.access$6800(activity);
		}
		if (activity.mPlaylist != null && activity.mAudioService != null) {
			Playlist serviceList = activity.mAudioService.t();
			// An empty or missing service list is filled from the activity's playlist.
			if (serviceList == null || serviceList.c() == 0) {
				activity.mAudioService.a(activity.mPlaylist);
				activity.mAudioService.b();
				activity.mAudioService.c(Audio137033.access$4800());
			} else {
				// Otherwise the service list is adopted and the adapter is rebound when
				// a(serviceList) holds.
				if (activity.mPlaylist.a(serviceList)) {
					activity.mPlaylist = serviceList;
					activity.mAudioService.b();
					activity.mAudioService.c(Audio137033.access$4800());
					Audio137033.access$4800();
					PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
					if (playlistAdapter != null) {
						playlistAdapter.a(serviceList);
					}
				}
			}
			Audio137033.access$4800();
			// Runs a sync deferred while unbound.
			if (activity.mPendingPlaylistSync) {
				Audio137033.access$7600(activity);
				Audio137033.access$7700(activity);
			}
		}
		Audio137033.access$7100(activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		// Only the bound flag is cleared; mAudioService keeps its last reference.
		activity.mServiceBound = false;
	}
}
