/*
 * Adapts a Playlist to a list view. getCount and getItem read through the playlist held now, and
 * getView fills a recycled or newly inflated row from the track at that position. Each row's state
 * icon is worked out on every getView call from three things: the playlist's player state, its
 * current index and the static running audio cache. The adapter calls notifyDataSetChanged only in
 * setPlaylist, which swaps the playlist and redraws the list.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a playlist in a screen's list, one row a track in the screen's own row layout: its title,
 * its description, and on the current track whether it plays or is paused; on another track kept
 * by the running audio cache, whether it is downloading or downloaded.
 */
public class PlaylistAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int rowLayoutId;
	private Playlist playlist;

	public PlaylistAdapter(Context context, Playlist playlist, int rowLayoutId) {
		this.inflater = LayoutInflater.from(context);
		this.playlist = playlist;
		this.rowLayoutId = rowLayoutId;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return playlist != null ? playlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return playlist != null ? playlist.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the row the list hands back. Passing false for attachToRoot lets the list add the
		// new row itself.
		View row = convertView != null ? convertView : inflater.inflate(rowLayoutId, parent, false);
		// The list asks for rows only below getCount, which is 0 while no playlist is held.
		AudioItem item = playlist.getItem(position);
		((TextView) row.findViewById(R.id.track_name)).setText(item.getTitle());
		TextView description = (TextView) row.findViewById(R.id.track_description);
		description.setText(item.getDescription());
		// GONE takes the empty line out of the layout when the description is null or empty, so
		// the title stands alone.
		description.setVisibility(item.getDescription() != null && item.getDescription().length() > 0 ? View.VISIBLE : View.GONE);
		ImageView state = (ImageView) row.findViewById(R.id.track_state);
		PlayerState playerState = playlist.getPlayerState();
		AudioCacheService cache = AudioCacheService.running;
		// With no cache service running, every track counts as NONE, and isCached is never asked.
		CacheState cacheState = cache != null ? cache.getStatus(item.getUri()) : CacheState.NONE;
		// Play state comes before cache state, so the current track shows play or pause even while
		// it downloads. Stopped and Preparing fall through to the cache checks.
		if (playlist.isCurrentTrack(position) && (playerState == PlayerState.Playing || playerState == PlayerState.Paused)) {
			state.setImageResource(playerState == PlayerState.Playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
			state.setVisibility(View.VISIBLE);
		} else if (cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING) {
			state.setImageResource(android.R.drawable.stat_sys_download);
			state.setVisibility(View.VISIBLE);
		} else if (cache != null && cache.isCached(item.getUri())) {
			state.setImageResource(android.R.drawable.stat_sys_download_done);
			state.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so rows stay the same width.
			state.setVisibility(View.INVISIBLE);
		}
		return row;
	}

}
