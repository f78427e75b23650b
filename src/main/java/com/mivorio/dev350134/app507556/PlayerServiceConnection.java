/*
 * On bind, stores the audio service, sets serviceBound, refreshes the seek bar and mode icons, and
 * stops the controls animation if playback is paused. It then reconciles playlists: an empty or
 * missing service playlist receives the activity's, while an equal one is adopted by the activity
 * and its adapter. Both branches prepare the playlist and push the repeat mode, and the play/pause
 * buttons are set last from the service.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection
		implements ServiceConnection
{
	private final Audio95899 activity;
	
	PlayerServiceConnection(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		activity.audioService = (AudioService)((LocalBinder)binder)
				.getService();
		activity.serviceBound = true;
		activity.updateSeekBar();

		activity.updateModeIcons();

		if (activity.audioService.getState() == PlayerState.Paused)
		{
			activity.stopControlsAnimation();
		}

		if (activity.playlist == null
				|| activity.audioService == null)
		{
			// Nothing to do.
		}
		else
		{
			final Playlist servicePlaylist = activity.audioService.getPlaylist();

			if (servicePlaylist == null
					|| servicePlaylist.size() == 0)
			{
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.preparePlaylist();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			}
			else if (activity.playlist
					.isEqualTo(servicePlaylist))
			{
				// After this, the activity, its adapter and the service all refer to the same
				// playlist instance.
				activity.playlist = servicePlaylist;
				activity.audioService.preparePlaylist();
				activity.audioService.setRepeatMode(activity.getRepeatMode());

				activity.getRepeatMode();

				final PlaylistAdapter adapter = (PlaylistAdapter)activity
						.getListAdapter();

				if (adapter != null)
				{
					adapter.setPlaylist(servicePlaylist);
				}
			}

			activity.getRepeatMode();

			// The flag is cleared after the refresh, so each request rebuilds the list view once.
			if (activity.needsPlaylistSync)
			{
				activity.refreshListView(activity.getListView());
				activity.needsPlaylistSync = false;
			}
		}

		activity.updatePlayPauseButtons(activity.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		// Only the flag is cleared; audioService keeps its last reference.
		activity.serviceBound = false;
	}
}
