/*
 * Receives the outcome of loading one item's track: a result goes to displayTrackInfo together
 * with that item, and an error may record the failing path.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackTrackListener implements TrackLoadListener6 {
	final Audio95899 activity;
	final AudioItem item;
	
	PlaybackTrackListener(Audio95899 audio93736, AudioItem audioitem) {
		activity = audio93736;
		item = audioitem;
	}
	
	/*
     * Implementation of callback interface methods
     */

	@Override
    public final void onTrackLoaded(LoadResult result) {
		activity.displayTrackInfo(item, result);
    }
    
	@Override
	public final void onError(String path, int code) {
		String errorMessage = "onError: " + code + " for: " + path;
		// Codes -1 and -3 store the path in lastBad7Html; any other code leaves the activity
		// unchanged.
		switch (code) {
    		case -3:
    		case -1:
    			activity.lastBad7Html = path;
    			break;
		} 
	}
}
