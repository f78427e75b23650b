package com.mivorio.dev350134.app507556;

final class ShowTrackRunnable2 implements Runnable {
	final Audio100307 audio;
	final AudioItem item;
	final LoadResult loadedTrack;

	ShowTrackRunnable2(Audio100307 a, AudioItem i, LoadResult r) {
		this.audio = a;
		this.item = i;
		this.loadedTrack = r;
	}

	public final void run() {
		// Closes dialog 3 before info dialog 2 is shown.
		this.audio.removeDialog(3);
		Audio100307.access$3200(this.audio, this.item, this.loadedTrack);
		Audio100307.access$4600(this.audio);
		this.audio.infoDialogShowing = true;
		this.audio.showDialog(2);
		// Passes the item's hash to a follow-up step once the dialog is up.
		Audio100307.access$4100(this.audio, this.item.getHash());
	}
}
