package com.mivorio.dev350134.app507556;

/**
 * Closes dialog 3, fills the info and opens dialog 2 for Audio137033.
 */
final class ShowTrackDialogRunnableB implements Runnable {
	final Audio137033 activity;
	final AudioItem track;
	final LoadResult info;

	ShowTrackDialogRunnableB(Audio137033 activity, AudioItem track, LoadResult info) {
		this.activity = activity;
		this.track = track;
		this.info = info;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		Audio137033.access$3200(activity, track, info);
		Audio137033.access$4600(activity);
		// Set before showDialog(2) so the flag holds while the dialog is built.
		activity.mShowingTrackInfo = true;
		activity.showDialog(2);
		Audio137033.access$4100(activity, track.b());
	}
}
