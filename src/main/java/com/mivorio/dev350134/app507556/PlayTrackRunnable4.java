package com.mivorio.dev350134.app507556;

/**
 * Runs the load result for an item, then shows the info dialog.
 */
final class PlayTrackRunnable4 implements Runnable
{
	final Audio94219 player;
	final AudioItem item;
	final LoadResult callback;
	
	PlayTrackRunnable4(Audio94219 player, AudioItem item, LoadResult callback)
	{
		this.player = player;
		this.item = item;
		this.callback = callback;
	}
	
	public final void run()
	{
		player.removeDialog(3);
		Audio94219.access$3200(player, item, callback);
		Audio94219.access$4600(player);
		player.infoDialogVisible = true;
		player.showDialog(2);
		// This call comes after the dialog is shown and uses the item's key.
		Audio94219.access$4100(player, item.getKey());
	}
}
