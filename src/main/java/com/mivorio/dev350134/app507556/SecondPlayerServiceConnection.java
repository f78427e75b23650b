package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondPlayerServiceConnection
		implements ServiceConnection
{
	private final SecondPlayerActivity activity;
	
	SecondPlayerServiceConnection(final SecondPlayerActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * On bind, an empty or null service playlist takes this activity's list and starts playback.
	 * An equal list is replaced by the service's own instance, so both share one.
	 */
	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		activity.service = (AudioService)((ServiceBinder)binder)
				.getService();
		activity.serviceBound = true;
		activity.refreshViews();

		// Progress is updated before the playlist is synced, so it may reflect the service's
		// earlier state.
		SecondPlayerActivity.updateProgress();

		if (activity.service.getState() == PlayerState.Paused)
		{
			SecondPlayerActivity.initPausedControls(activity);
		}

		if (activity.playlist == null
				|| activity.service == null)
		{
			// Nothing to do.
		}
		else
		{
			final Playlist servicePlaylist = activity.service.getPlaylist();

			if (servicePlaylist == null
					|| servicePlaylist.size() == 0)
			{
				activity.service.setPlaylist(activity.playlist);
				activity.service.play();
				activity.service.setPlayOrder(SecondPlayerActivity.getPlayOrder());
			}
			else if (activity.playlist
					.isEqualTo(servicePlaylist))
			{
				// Adopting the service instance keeps the adapter and service on one shared list.
				activity.playlist = servicePlaylist;
				activity.service.play();
				activity.service.setPlayOrder(SecondPlayerActivity.getPlayOrder());

				SecondPlayerActivity.getPlayOrder();

				final PlaylistAdapter adapter = (PlaylistAdapter)activity
						.getListAdapter();

				if (adapter != null)
				{
					adapter.setPlaylist(servicePlaylist);
				}
			}

			SecondPlayerActivity.getPlayOrder();

			// Restores cache and playback only when restoreOnConnect was set.
			if (activity.restoreOnConnect)
			{
				SecondPlayerActivity.restoreCache(activity);
				SecondPlayerActivity.restorePlayback(activity);
			}
		}

		SecondPlayerActivity.finishConnect(activity);
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		activity.serviceBound = false;
	}
}
