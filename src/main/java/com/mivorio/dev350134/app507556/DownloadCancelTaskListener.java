package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DownloadCancelTaskListener implements DialogInterface.OnCancelListener {
	final Audio93736 activity;

	DownloadCancelTaskListener(Audio93736 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		// With no load task nothing is reset, and dialog 3 is not removed here.
		if (activity.loadTask != null) {
			// Passing true allows the running task to be interrupted.
			activity.loadTask.cancel(true);
			Audio93736.resetPlaybackState(activity);
			Audio93736.clearTrackInfo(activity);
			activity.removeDialog(3);
		}
	}
}
