package com.mivorio.dev350134.app507556;

final class AudioPlayTask implements Runnable
{
	final Audio98696 player;
	final AudioItem item;
	final LoadResult loadResult;

	AudioPlayTask(Audio98696 player, AudioItem item, LoadResult loadResult)
	{
		this.player = player;
		this.item = item;
		this.loadResult = loadResult;
	}

	public final void run()
	{
		// Removes dialog 3, applies the loaded result, then shows dialog 2 with showingInfo
		// already set.
		player.removeDialog(3);
		Audio98696.access$3200(player, item, loadResult);
		Audio98696.access$4600(player);
		player.showingInfo = true;
		player.showDialog(2);
		Audio98696.access$4100(player, item.getUrl());
	}
}
