package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the activity to the playback service and syncs playlists on connect.
 */
final class PlaybackServiceConnection6 implements ServiceConnection {

	final Audio136981 activity;
	
	PlaybackServiceConnection6(Audio136981 activity) {
		this.activity = activity;
	}


	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.mAudioService = (AudioService)((LocalBinder)service).getService();
		activity.mServiceBound = true;
		// The seek bar is refreshed right after the service reference is set.
		activity.updateSeekBar();
		Audio136981.access$4000();
		// A paused player gets access$6800 applied on reconnect.
		if (activity.mAudioService.u() == PlayerState.Paused) {
			Audio136981.access$6800(activity);
		}
		if (activity.mPlaylist != null && activity.mAudioService != null) {
			Playlist serviceList = activity.mAudioService.t();
			// An empty or missing service playlist is filled from the activity's playlist.
			if (serviceList == null || serviceList.c() == 0) {
				activity.mAudioService.a(activity.mPlaylist);
				activity.mAudioService.b();
				activity.mAudioService.c(Audio136981.access$4800());
			}
			else {
				// Otherwise the activity adopts the service's list and rebinds the adapter to it
				// when playlist.a(serviceList) is true.
				if (activity.mPlaylist.a(serviceList)) {
					activity.mPlaylist = serviceList;
					activity.mAudioService.b();
					activity.mAudioService.c(Audio136981.access$4800());
					Audio136981.access$4800();
	            	PlaylistAdapter playlistAdapter = (PlaylistAdapter)activity.getListAdapter();
	            	if (playlistAdapter != null) {
	            		playlistAdapter.a(serviceList);
	            	}
				}
			}
			Audio136981.access$4800();
			// A sync deferred while unbound is carried out here.
			if (activity.mPendingPlaylistSync) {
				Audio136981.access$7600(activity);
				Audio136981.access$7700(activity);
			}
		}
		Audio136981.access$7100(activity);
	}


	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		// Only the flag is cleared; mAudioService keeps its last reference.
		activity.mServiceBound = false;
	}

}
