package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection
		implements ServiceConnection
{
	private final PlayerActivity activity;
	
	PlayerServiceConnection(final PlayerActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Binds the player service and syncs playlists. An empty service playlist takes this
	 * activity's list; an equal one is adopted so both share one instance.
	 */
	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		activity.service = (AudioService)((ServiceBinder)binder)
				.getService();
		activity.serviceBound = true;
		activity.refreshViews();

		// The progress update runs before the playlist is handed over, so it may show the
		// service's previous state.
		PlayerActivity.updateProgress();

		if (activity.service.getState() == PlayerState.Paused)
		{
			PlayerActivity.initPausedControls(activity);
		}

		if (activity.playlist == null
				|| activity.service == null)
		{
			// Nothing to do.
		}
		else
		{
			final Playlist servicePlaylist = activity.service.getPlaylist();

			// A null or empty service playlist is replaced and playback starts.
			if (servicePlaylist == null
					|| servicePlaylist.size() == 0)
			{
				activity.service.setPlaylist(activity.playlist);
				activity.service.play();
				activity.service.setPlayOrder(PlayerActivity.getPlayOrder());
			}
			else if (activity.playlist
					.isEqualTo(servicePlaylist))
			{
				// The service's own instance replaces the local copy, so later changes are seen by
				// both.
				activity.playlist = servicePlaylist;
				activity.service.play();
				activity.service.setPlayOrder(PlayerActivity.getPlayOrder());

				PlayerActivity.getPlayOrder();

				final PlaylistAdapter adapter = (PlaylistAdapter)activity
						.getListAdapter();

				if (adapter != null)
				{
					adapter.setPlaylist(servicePlaylist);
				}
			}

			PlayerActivity.getPlayOrder();

			// Saved cache and playback state are restored only when the activity asked for it.
			if (activity.restoreOnConnect)
			{
				PlayerActivity.restoreCache(activity);
				PlayerActivity.restorePlayback(activity);
			}
		}

		PlayerActivity.finishConnect(activity);
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		activity.serviceBound = false;
	}
}
