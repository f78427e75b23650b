/*
 * On a loaded track, it forwards the item and result to showTrackInfoLater. On error, only codes
 * -3 and -1 store the source URI in lastBadHtml, and any other code leaves state unchanged.
 */
package com.mivorio.dev350134.app507556;

final class PlaylistTrackCallbackAlt implements TrackLoadListener6 {
	final Audio92866 audio;
	final AudioItem item;
	
	PlaylistTrackCallbackAlt(final Audio92866 owner, final AudioItem targetItem) {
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
