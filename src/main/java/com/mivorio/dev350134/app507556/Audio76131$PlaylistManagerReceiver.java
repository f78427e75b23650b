/*
 * Installs the playlist produced by the playlist manager service into the activity and, when
 * suitable, into the audio service. On load or expand it fetches the manager's static current
 * playlist and applies the saved repeat and shuffle modes. It then reconciles the new list with
 * the service, shows it in the list and updates the indicators. A failed load starts an expansion,
 * whose result arrives later as an expanded broadcast. Expansion success and expansion errors both
 * hide the progress action.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives notifications from the playlist manager service. */
public class Audio76131$PlaylistManagerReceiver
extends
	BroadcastReceiver
{
	/** The activity whose playlist is updated. */
	final Audio76131 activity;
	
	/** Creates a receiver that responds to intent notifications from the playlist manager. */
	public Audio76131$PlaylistManagerReceiver(Audio76131 activity) {
		this.activity = activity;
	}
	
	/** Installs loaded or expanded playlists and handles playlist manager errors.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		if ( "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action) ) {
			// This is computed before activity.playlist is replaced. The service adopts the new
			// list only if it has none or is playing the list the activity showed until now.
			boolean playNewList = activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().isSameAs(activity.playlist));
			
			// The modes come from preferences, so the user's last choice overrides whatever the
			// loaded file stored.
			RepeatMode rm = activity.getRepeatMode();
			PlayOrder pm = activity.getShuffleMode();
			Playlist pl = Audio76131_PlaylistManager.getCurrentPlaylist();
			if (pl != null) {
				activity.playlist = pl;
				activity.playlist.setRepeatMode(rm);
				activity.playlist.setPlayOrder(pm);
				activity.setPlaylistFrom(activity.playlist);
				activity.refreshList(activity.getListView());
				activity.updateShuffleIndicator(activity.getShuffleMode());
				activity.updateRepeatIndicator(activity.getRepeatMode());
				
				// Only the load path saves here. The expand request asks the manager to save
				// afterwards through its SAVE_AFTER_EXPANDING extra.
				activity.savePlaylist();
				if (playNewList) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.updateQueue();
				}
				activity.updateSeekBar();
				// A paused track of this playlist gets its blink restarted after the list is
				// reloaded.
				if (activity.audioService != null && activity.isPlayingThisPlaylist() && activity.audioService.getState() == PlayerState.Paused) {
					activity.startPositionBlink();
				}
			}
		} else if ( "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action) ) {
			// Nothing usable was loaded, so the list is rebuilt from the track resources. The
			// result returns as PLAYLIST_EXPANDED.
			activity.expandPlaylist();
		}
		else if ( "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action) ) {
			boolean playNewList = activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().isSameAs(activity.playlist));
			RepeatMode rm = activity.getRepeatMode();
			PlayOrder pm = activity.getShuffleMode();
			Playlist pl = Audio76131_PlaylistManager.getCurrentPlaylist();
			if (pl != null) {
				activity.playlist = pl;
				activity.playlist.setRepeatMode(rm);
				activity.playlist.setPlayOrder(pm);
				activity.setPlaylistFrom(activity.playlist);
				activity.refreshList(activity.getListView());
				activity.updateShuffleIndicator(activity.getShuffleMode());
				activity.updateRepeatIndicator(activity.getRepeatMode());
				
				if (playNewList) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.updateQueue();
				}
			}
			// This runs even when pl is null, so the spinner started by expandPlaylist is always
			// taken down.
			activity.hideProgressAction();
		}
		else if ( !"com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)
				&& "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.ERROR".equals(action) ) {
			final String status = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
			if ( status != null ) {
				// valueOf throws if the status extra names no PlaylistStatus.
				PlaylistStatus playlistStatus = PlaylistStatus.valueOf(status);
				switch ( playlistStatus ) {
				// Only an expansion error ends the progress action. Other error statuses leave the
				// UI as it is.
				case ERROR_EXPANDING:
					activity.hideProgressAction();
					break;
				default:
					break;
				}
			}
		}
	}
}
