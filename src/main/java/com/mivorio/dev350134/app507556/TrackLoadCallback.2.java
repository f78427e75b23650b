package com.mivorio.dev350134.app507556;

/**
 * Forwards load results for one item to the activity, and records the item's path as the failed
 * key on error codes -1 and -3.
 */
final class TrackLoadCallback implements AudioLoadListener {
	final Audio93735 activity;
	final AudioItem item;
	
	TrackLoadCallback(Audio93735 audio93735, AudioItem item) {
		activity = audio93735;
		this.item = item;
	}
	
	/*
     * Implementation of callback interface methods
     */

	@Override
    public final void onTrackLoaded(LoadResult result) {
    	Audio93735.onLoadResult(activity, item, result);
    }
    
	@Override
	public final void onLoadError(String path, int code) {
		String errorMessage = "onError: " + code + " for: " + path;
		// Only codes -1 and -3 set failedKey; any other code is ignored and leaves the previous
		// failedKey as it was.
		switch (code) {
    		case -3:
    		case -1:
    			activity.failedKey = path;
    			break;
		} 
	}
}
