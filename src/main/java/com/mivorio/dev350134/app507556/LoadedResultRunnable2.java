package com.mivorio.dev350134.app507556;

/**
 * Posted after a track load finishes: applies the result, shows the info dialog, then refreshes
 * that item's cache state.
 */
final class LoadedResultRunnable2 implements Runnable {
	private final Audio119246 owner;
	private final AudioItem item;
	private final LoadResult loadResult;
	
	LoadedResultRunnable2(Audio119246 activity, AudioItem loadedItem, LoadResult result) {
		owner = activity;
		item = loadedItem;
		loadResult = result;
	}
	
	public final void run() {
		owner.removeDialog(3);
		Audio119246.applyLoadResult(owner, item, loadResult);
		Audio119246.updateControls(owner);
		owner.dialogOpen = true;
		owner.showDialog(2);
		// Runs last so the cache state reflects the just-applied load result, which the dialog
		// does not wait for.
		Audio119246.refreshCacheState(owner, item.getId());
	}
}
