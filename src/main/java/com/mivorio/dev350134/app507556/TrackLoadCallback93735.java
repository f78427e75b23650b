/*
 * Load callback for one item: a result goes with the item to showTrackInfoLater, errors -1 and -3
 * save the failing path in lastBadHtml, and other codes are ignored.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback93735 implements TrackLoadListener6 {
	final Audio92866 activity;
	final AudioItem item;
	
	TrackLoadCallback93735(Audio92866 audio93735, AudioItem item) {
		activity = audio93735;
		this.item = item;
	}
	
	/*
     * Implementation of callback interface methods
     */

	@Override
    public final void onTrackLoaded(LoadResult result) {
    	activity.showTrackInfoLater(item, result);
    }
    
	@Override
	public final void onError(String path, int code) {
		String errorMessage = "onError: " + code + " for: " + path;
		switch (code) {
    		case -3:
    		case -1:
    			activity.lastBadHtml = path;
    			break;
		} 
	}
}
