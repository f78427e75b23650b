/*
 * On bind, stores the audio service, sets serviceConnected, refreshes the seek bar and mode
 * indicators, and starts the time blink if playback is paused. It then matches playlists: a
 * missing or empty service playlist is replaced with the activity's, and an equal one is taken
 * over by the activity and its adapter. Both branches call reload and push the repeat mode, and
 * the play/pause buttons are updated from the service last.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondPlayerServiceConnection
		implements ServiceConnection
{
	private final Audio132631 activity;
	
	SecondPlayerServiceConnection(final Audio132631 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		activity.audioService = (AudioService)((LocalBinder)binder)
				.getService();
		activity.serviceConnected = true;
		activity.updateSeekBar();

		activity.updateModeIndicators();

		if (activity.audioService.getState() == PlayerState.Paused)
		{
			activity.timeUpdater.startBlinking();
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
				activity.audioService.reload();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			}
			else if (activity.playlist
					.isEqualTo(servicePlaylist))
			{
				// Sharing the service's instance keeps the activity and adapter on the object the
				// service holds.
				activity.playlist = servicePlaylist;
				activity.audioService.reload();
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

			// Cleared right after use, so a pending restore rebuilds the list adapter only once.
			if (activity.needsPlaybackRestore)
			{
				activity.updateListAdapter(activity.getListView());
				activity.needsPlaybackRestore = false;
			}
		}

		activity.updatePlayPauseButtons(activity.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		// The audioService reference is kept; only the flag changes.
		activity.serviceConnected = false;
	}
}
