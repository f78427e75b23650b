/*
 * Posted once a track load returns. It removes dialog 3, fills track info from the item and load
 * result through setTrackInfo, resets the info scroll to the top and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnable4 implements Runnable
{
	final Audio137057 player;
	final AudioItem item;
	final LoadResult callback;
	
	PlayTrackRunnable4(Audio137057 player, AudioItem item, LoadResult callback)
	{
		this.player = player;
		this.item = item;
		this.callback = callback;
	}
	
	public final void run()
	{
		player.removeDialog(3);
		player.setTrackInfo( item, callback);
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.showDialog(2);
		player.isCached( item.getKey());
	}
}
