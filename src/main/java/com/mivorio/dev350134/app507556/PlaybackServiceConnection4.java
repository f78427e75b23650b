/*
 * Attaches the activity to the playback service and brings the UI and playlist into line with it.
 * On connect it stores the service, sets connected, refreshes the seek bar and repeat indicator,
 * and starts blinking when the service is paused. It then adopts the service's playlist when it
 * matches the activity's, or pushes the activity's playlist into an empty service, applying the
 * repeat mode either way, before updating the play buttons. Disconnect only clears connected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection4 implements ServiceConnection {
	final Audio92866 audio;
	
	PlaybackServiceConnection4(final Audio92866 activity) {
		super();
		audio = activity;
	}
	
	@Override
	public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
		final LocalBinder localBinder = (LocalBinder) binder;
		audio.audioService = (AudioService) localBinder.getService();
		audio.connected = true;
		
		audio.refreshSeekBar();
		audio.updateRepeatIndicator(audio.getRepeatMode());
		
		if (audio.audioService.getState() == PlayerState.Paused) {
			audio.progressTicker.startBlinking();
		}
		
		if ((audio.playlist != null) && (audio.audioService != null)) {
			final Playlist servicePlaylist = audio.audioService.getPlaylist();
			if ((servicePlaylist != null) && (servicePlaylist.size() != 0)) {
				// A non-empty service playlist that does not match is left alone, and the activity
				// keeps its own list.
				if (audio.playlist.matches(servicePlaylist)) {
					audio.playlist = servicePlaylist;
					audio.audioService.preparePlaylist();
					audio.audioService.setPlayMode(audio.getRepeatMode());
					
					audio.getRepeatMode();
					final PlaylistAdapter adapter = (PlaylistAdapter) audio.getListAdapter();
					if (adapter != null) {
						adapter.setPlaylist(servicePlaylist);
					}
				}
			} else {
				audio.audioService.setPlaylist(audio.playlist);
				audio.audioService.preparePlaylist();
				audio.audioService.setPlayMode(audio.getRepeatMode());
			}
			
			audio.getRepeatMode();
			
			if (audio.restorePending) {
				audio.applyPlaylist(audio.getListView());
				audio.restorePending = false;
			}
		}
		
		audio.updatePlayButtons(audio.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
		audio.connected = false;
	}
}
