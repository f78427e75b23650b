/*
 * Passes loaded metadata for one item to displayTrackInfo. On error, it records the failing id in
 * lastBad7Html only for codes -3 and -1; other codes leave that field unchanged.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackErrorListener
		implements TrackLoadListener6
{
	private final Audio95899 activity;
	private final AudioItem item;
	
	PlaybackErrorListener(final Audio95899 activity, final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(final LoadResult metadata)
	{
		activity.displayTrackInfo(item, metadata);
	}

	@Override
	public final void onError(final String id, final int errorCode)
	{
		String errorMsg = "onError: " + errorCode + " for: " + id;

		switch (errorCode)
		{
			case -3:
			case -1:
				activity.lastBad7Html = id;
				break;

			default:
				break;
		}
	}
}
