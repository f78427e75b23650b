package com.mivorio.dev350134.app507556;

final class PlaybackListenerB implements TrackLoadListener6
{
	final Audio98716 activity;
	final AudioItem item;

	PlaybackListenerB(final Audio98716 activity,
	                  final AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onTrackLoaded(LoadResult callback)
	{					
		Audio98716.onLoadResult(activity, item, callback);
	}

	/**
	 * Errors -3 and -1 record the failing file. Other codes are ignored.
	 */
	@Override
	public final void onLoadError(String sourceFile, int error)
	{
		final String errorString = "onError: " + error + " for: " + sourceFile;
		switch (error)
		{
		case -3:
		case -1:
			activity.errorFile = sourceFile;
			break;				

		default:
			break;
		}
	}
}
