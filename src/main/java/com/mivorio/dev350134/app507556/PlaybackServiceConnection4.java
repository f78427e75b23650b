package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the playback service and reconciles the activity's playlist with the one the service
 * already holds.
 */
final class PlaybackServiceConnection4 implements ServiceConnection {
	final Audio95894 audio;
	
	PlaybackServiceConnection4(final Audio95894 activity) {
		super();
		audio = activity;
	}
	
	@Override
	public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
		final LocalBinder localBinder = (LocalBinder) binder;
		audio.service = (AudioService) localBinder.getService();
		audio.serviceBound = true;
		
		audio.updateViews();
		Audio95894.updateDisplay();
		
		// A paused service has its paused state restored in the UI right after binding.
		if (audio.service.getState() == PlayerState.Paused) {
			Audio95894.restorePausedState(audio);
		}
		
		if ((audio.playlist != null) && (audio.service != null)) {
			final Playlist servicePlaylist = audio.service.getPlaylist();
			// A non-empty service playlist wins when it differs: the activity and its adapter take
			// it over. An empty or missing one is replaced by ours.
			if ((servicePlaylist != null) && (servicePlaylist.size() != 0)) {
				if (audio.playlist.differsFrom(servicePlaylist)) {
					audio.playlist = servicePlaylist;
					// Playback starts before the start index is set.
					audio.service.play();
					audio.service.setStartIndex(Audio95894.getStartIndex());
					
					Audio95894.getStartIndex();
					final PlaylistAdapter adapter = (PlaylistAdapter) audio.getListAdapter();
					if (adapter != null) {
						adapter.setPlaylist(servicePlaylist);
					}
				}
			} else {
				audio.service.setPlaylist(audio.playlist);
				audio.service.play();
				audio.service.setStartIndex(Audio95894.getStartIndex());
			}
			
			Audio95894.getStartIndex();
			
			// A pending restore resumes playback and opens the now-playing view only after the
			// playlists agree.
			if (audio.pendingRestore) {
				Audio95894.resumePlayback(audio);
				Audio95894.showNowPlaying(audio);
			}
		}
		
		Audio95894.refreshControls(audio);
	}

	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
		// Only the bound flag is cleared; the service reference is kept.
		audio.serviceBound = false;
	}
}
