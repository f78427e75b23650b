/*
 * Receives the outcome of loading one item's track. On success it passes the item and result to
 * showTrackInfoLater. Error codes -3 and -1 record the failing URI in lastBadHtml, and other error
 * codes are ignored.
 */
package com.mivorio.dev350134.app507556;

final class PlaylistTrackCallback implements TrackLoadListener6 {
	final Audio92866 audio;
	final AudioItem item;
	
	PlaylistTrackCallback(final Audio92866 owner, final AudioItem targetItem) {
		super();
		audio = owner;
		item = targetItem;
	}
	
	@Override
	public final void onTrackLoaded(final LoadResult loadedTrack) {
		audio.showTrackInfoLater(item, loadedTrack);
	}
	
	@Override
	public final void onError(final String sourceUri, final int errorCode) {
		final String message = "onError: " + errorCode + " for: " + sourceUri;
		switch (errorCode) {
			case -3:
			case -1:
				audio.lastBadHtml = sourceUri;
				break;
		}
	}
}
