/*
 * Reads a device file's tags with MediaMetadataRetriever on a background thread and hands them to
 * the listener as a TrackInfo on the main thread. When the file has no artist tag, the album
 * artist is used. A runtime failure while reading gives an empty TrackInfo, and the retriever is
 * released on every path. Cancelling drops the listener.
 */
package com.mivorio.dev350134.app507556;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

/**
 * Reads the tags of a file on the device, as {@link MetadataTask} does for an asset. A file whose
 * tags can't be read gives {@link TrackInfo#empty()}; a cancelled task tells its listener nothing.
 */
final class AudioFileTask extends AsyncTask<String, Void, TrackInfo> implements AsyncLoadTask {

	private TrackInfoListener callback;

	AudioFileTask(TrackInfoListener callback) {
		this.callback = callback;
	}

	@Override
	protected TrackInfo doInBackground(String... paths) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// Only the first path is read; any further ones are ignored.
			retriever.setDataSource(paths[0]);
			String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			if (artist == null) {
				artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST);
			}
			return new TrackMetadataBuilder()
				.setTitle(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE))
				.setArtist(artist)
				.setAlbum(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM))
				.setYear(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR))
				.setDuration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
				.setGenre(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE))
				.build();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return TrackInfo.empty();
		} finally {
			try {
				retriever.release();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCancelled() {
		callback = null;
	}

	@Override
	protected void onPostExecute(TrackInfo info) {
		// Both checks keep a cancelled task from reaching its listener, which onCancelled has
		// already cleared.
		if (!isCancelled() && callback != null) {
			callback.onTrackInfo(info);
		}
	}
}
