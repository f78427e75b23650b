/*
 * Wraps AudioManager focus calls for AudioService and registers itself as the focus listener, so
 * requestFocus is true only for a granted request. On a permanent or transient loss, it marks the
 * service unfocused before pausing it. The pause therefore finds no focus to abandon and does not
 * give it up a second time.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks for and gives up the audio focus for AudioService, and pauses it when another app takes
 * the focus.
 */
final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

	private final AudioManager audioManager;
	private final AudioService service;

	AudioFocusHelper(Context context, AudioService service) {
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.service = service;
	}

	boolean requestFocus(int streamType) {
		return audioManager.requestAudioFocus(this, streamType, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	void abandonFocus() {
		audioManager.abandonAudioFocus(this);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			service.focusState = FocusState.NoFocus;
			service.pause(true);
		}
	}
}
