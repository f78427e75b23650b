package com.mivorio.dev350134.app507556;

/**
 * Shows a loaded track: the loading dialog closes, details are updated and shown, and artwork is
 * fetched for the item's cache key.
 */
final class TrackReadyRunnable implements Runnable {
	final Audio95894 audio;
	final AudioItem item;
	final LoadResult loadedTrack;
	
	TrackReadyRunnable(final Audio95894 owner, final AudioItem targetItem,
	                   final LoadResult result) {
		super();
		audio = owner;
		item = targetItem;
		loadedTrack = result;
	}
	
	@Override
	public final void run() {
		audio.removeDialog(3);
		
		Audio95894.onTrackReady(audio, item, loadedTrack);

		Audio95894.updateTrackView(audio);

		audio.dialogShown = true;
		audio.showDialog(2);

		// Artwork is requested after the dialog is shown, so it is keyed by the item's cache key
		// rather than by dialog state.
		Audio95894.setArtwork(audio, item.getCacheKey());
	}
}
