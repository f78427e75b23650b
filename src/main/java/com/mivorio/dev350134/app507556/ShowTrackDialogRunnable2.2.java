package com.mivorio.dev350134.app507556;

/**
 * Posted once track load data arrives: closes dialog 3, fills the info, then opens dialog 2.
 */
final class ShowTrackDialogRunnable2 implements Runnable {
	
	final Audio136981 activity;
	final AudioItem track;
	final LoadResult info;

	ShowTrackDialogRunnable2(Audio136981 activity, AudioItem track, LoadResult info) {
		this.activity = activity;
		this.track = track;
		this.info = info;
	}


	@Override
	public final void run() {
		activity.removeDialog(3);
		Audio136981.access$3200(activity, track, info);
		Audio136981.access$4600(activity);
		// Set before showDialog(2) so the flag is already true while the dialog is built.
		activity.mShowingTrackInfo = true;
		activity.showDialog(2);
		Audio136981.access$4100(activity, track.b());
	}

}
