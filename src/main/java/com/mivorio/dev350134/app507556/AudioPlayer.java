package com.mivorio.dev350134.app507556;

import android.media.MediaPlayer;

/**
 * AudioService's MediaPlayer, which knows whether its source is a live stream, where seeking
 * means nothing.
 */
class AudioPlayer extends MediaPlayer {

	private final boolean liveStream;

	AudioPlayer(boolean liveStream) {
		this.liveStream = liveStream;
	}

	boolean supports(MediaCommand command) {
		// Only SEEK_TO is refused, and only on a live stream; every other command is supported.
		return command != MediaCommand.SEEK_TO || !liveStream;
	}
}
