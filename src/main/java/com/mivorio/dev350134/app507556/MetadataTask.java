/*
 * Reads embedded tags from an audio file descriptor on a background thread and hands the result to
 * a listener on the UI thread. The arguments are converted to AssetFileDescriptors and only the
 * first is read. Its tags are built into a TrackInfo, or an empty TrackInfo is returned when the
 * descriptor is null or the retriever throws. Cancelling drops the listener, so a later result is
 * discarded.
 */
package com.mivorio.dev350134.app507556;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class MetadataTask extends AsyncTask implements AsyncLoadTask {

	private TrackInfoListener callback;

	public MetadataTask(TrackInfoListener callback) {
		this.callback = callback;
	}
	
	private static TrackInfo extractMetadata(AssetFileDescriptor... params) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		
		// A null first descriptor skips extraction and returns the empty TrackInfo.
		if(params[0] != null) {
			try {
				AssetFileDescriptor afd = params[0];
				// Offset and length limit reading to this asset's span, since an asset descriptor
				// can point into a larger file.
				retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
				String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
				// Falls back to the album artist when the artist tag is missing.
				if(artist == null) {
					artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST);
				}
				String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
				String genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
				String year = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
				String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				
				return new TrackMetadataBuilder()
					.setTitle(title)
					.setArtist(artist)
					.setAlbum(album)
					.setYear(year)
					.setDuration(duration)
					.setGenre(genre)
					.build();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch(java.lang.RuntimeException e) {
				e.printStackTrace();
			} finally {
				// The finally block releases the retriever on the success path too, after the
				// return value has been built.
				try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
			}
		}
		return TrackInfo.empty();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Arrays.copyOf with a target class throws ArrayStoreException if any argument is not an
		// AssetFileDescriptor.
		return extractMetadata(java.util.Arrays.copyOf(params, params.length, AssetFileDescriptor[].class));
	}

	@Override
	protected void onCancelled() {
			this.callback = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		TrackInfo info = (TrackInfo)result;
		// The isCancelled check covers a cancel that lands just before delivery, and the null
		// check covers the listener cleared in onCancelled.
		if(!isCancelled() && callback != null) {
			callback.onMetadataLoaded(info);
		}
	}

}
