/*
 * Replaces dialog 3 with dialog 2, filled by setTrackInfo from the item and loadResult and
 * scrolled to the top. It then calls refreshItem with the item's URL.
 */
package com.mivorio.dev350134.app507556;

final class AudioPlayTask implements Runnable
{
	final Audio132631 player;
	final AudioItem item;
	final LoadResult loadResult;

	AudioPlayTask(Audio132631 player, AudioItem item, LoadResult loadResult)
	{
		this.player = player;
		this.item = item;
		this.loadResult = loadResult;
	}

	public final void run()
	{
		player.removeDialog(3);
		player.setTrackInfo(item, loadResult);
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.showDialog(2);
		player.refreshItem(item.getUrl());
	}
}
