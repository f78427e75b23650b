/*
 * Posted with a loaded item and its result. It removes dialog 3, hands both to setTrackInfo on
 * Audio95899, resets the scroll offset and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class LoadedResultRunnable implements Runnable {
	private final Audio95899 owner;
	private final AudioItem item;
	private final LoadResult loadResult;
	
	LoadedResultRunnable(Audio95899 activity, AudioItem loadedItem, LoadResult result) {
		owner = activity;
		item = loadedItem;
		loadResult = result;
	}
	
	public final void run() {
		owner.removeDialog(3);
		owner.setTrackInfo(item, loadResult);
		// Zero makes ScrollToBottomRunnable22 scroll the info dialog to its top.
		owner.trackInfoScrollY = 0;
		owner.trackInfoOpen = true;
		owner.showDialog(2);
				owner.isCached(item.getId());
	}
}
