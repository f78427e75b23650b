package com.mivorio.dev350134.app507556;

/**
 * Same handling as the other load listener but for this activity: results are forwarded, and codes
 * -1 and -3 record the path as failedKey.
 */
final class PlaybackTrackListener implements AudioLoadListener {
	final Audio93736 activity;
	final AudioItem item;
	
	PlaybackTrackListener(Audio93736 audio93736, AudioItem audioitem) {
		activity = audio93736;
		item = audioitem;
	}
	
	/*
     * Implementation of callback interface methods
     */

	@Override
    public final void onTrackLoaded(LoadResult result) {
		Audio93736.onLoadResult(activity, item, result);
    }
    
	@Override
	public final void onLoadError(String path, int code) {
		String errorMessage = "onError: " + code + " for: " + path;
		// Other error codes are dropped without a trace.
		switch (code) {
    		case -3:
    		case -1:
    			activity.failedKey = path;
    			break;
		} 
	}
}
