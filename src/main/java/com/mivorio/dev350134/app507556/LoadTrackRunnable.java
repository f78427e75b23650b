/*
 * Removes dialog 3 and fills the track info from the loaded result. It then resets the info scroll
 * to the top, marks the info open, shows dialog 2 and sets the title text to the track's path.
 */
package com.mivorio.dev350134.app507556;

final class LoadTrackRunnable implements Runnable {

	final Audio95899 activity;
	final AudioItem track;
	final LoadResult result;

	LoadTrackRunnable(Audio95899 activity, AudioItem track, LoadResult result) {
		this.activity = activity;
		this.track = track;
		this.result = result;
	}
	
	@Override
	public void run() {
		
		activity.removeDialog(3);

		activity.setTrackInfo(track, result);
		activity.trackInfoScrollY = 0;
		activity.trackInfoOpen = true;
		
		activity.showDialog(2);
		
		activity.setTrackTitleText(track.getPath());

	}

}
