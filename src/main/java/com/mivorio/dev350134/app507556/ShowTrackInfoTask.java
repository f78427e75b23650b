package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with only the item's title and description, leaving the other fields empty.
 */
final class ShowTrackInfoTask implements Runnable {
	final Audio93343 player;
	final AudioItem item;

	ShowTrackInfoTask(final Audio93343 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void run() {
		player.removeDialog(3);

		player.clearTrackInfoTask();
		// Here the request is finished before the fields are set, unlike the lookup callback.
		player.finishTrackInfoRequest();

		player.trackTitle = item.getTitle();
		player.trackArtist = "";
		player.trackAlbum = "";
		player.trackYear = "";
		player.trackComment = ""; //$NON-NLS-1$
		player.trackDescription = item.getDescription();

		// Make sure data is not too big
		player.trimTrackInfo();

		player.trackInfoShowing = true;

		player.showDialog(2);
	}
}
