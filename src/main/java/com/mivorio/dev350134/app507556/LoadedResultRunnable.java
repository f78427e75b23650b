package com.mivorio.dev350134.app507556;

/**
 * Posted after a track load finishes: applies the result, shows the info dialog, then refreshes
 * that item's cache state.
 */
final class LoadedResultRunnable implements Runnable {
	private final Audio111537 owner;
	private final AudioItem item;
	private final LoadResult loadResult;
	
	LoadedResultRunnable(Audio111537 activity, AudioItem loadedItem, LoadResult result) {
		owner = activity;
		item = loadedItem;
		loadResult = result;
	}
	
	public final void run() {
		owner.removeDialog(3);
		Audio111537.applyLoadResult(owner, item, loadResult);
		Audio111537.updateControls(owner);
		owner.dialogOpen = true;
		owner.showDialog(2);
		// Runs last so the cache state reflects the just-applied load result.
		Audio111537.refreshCacheState(owner, item.getId());
	}
}
