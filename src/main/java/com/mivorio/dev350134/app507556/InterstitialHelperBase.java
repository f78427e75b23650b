package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.media.AudioManager;

/**
 * Base of the interstitial helpers that AdNetworkSelector hands out. While an interstitial
 * shows, the audio is paused for it; its listener resumes the audio when it closes.
 */
abstract class InterstitialHelperBase {

	/**
	 * The context the interstitial shows in, until it closes.
	 */
	static Context adContext;
	/**
	 * Whether music played when the interstitial opened.
	 */
	static boolean audioWasPlaying;
	/**
	 * True once the audio focus was taken for an interstitial.
	 */
	static boolean audioPaused;
	/**
	 * The app's own track that was paused for the interstitial.
	 */
	static AudioItem pausedItem;

	/**
	 * Holds the audio focus for the interstitial, so that other players pause while it shows.
	 */
	private static final AudioManager.OnAudioFocusChangeListener adFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		// Focus changes are ignored. This instance only serves as the key that abandonAudioFocus
		// matches, so both calls must pass the same object.
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};

	/**
	 * While false, show() returns false and shows nothing.
	 */
	boolean enabled;

	/**
	 * Requests an interstitial.
	 */
	abstract void load(Context context);

	abstract boolean isLoaded();

	abstract void showAd();

	/**
	 * Shows a loaded interstitial and pauses the audio for it; false when the helper is not
	 * enabled or no interstitial has loaded.
	 */
	final boolean show(Context context, AudioService service) {
		if (!enabled || !isLoaded()) {
			return false;
		}
		// The audio is paused before the ad appears.
		pauseAudio(context, service);
		showAd();
		return true;
	}

	/**
	 * Called by the interstitial's listener; a helper overrides what it needs.
	 */
	void onLoadFinished() {
	}

	void onLoadFailed() {
	}

	void onClosed() {
	}

	/**
	 * Takes the audio focus for the interstitial when music plays, and pauses the service's own
	 * track, keeping it for the listener to resume.
	 */
	static void pauseAudio(Context context, AudioService service) {
		adContext = context;
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The service may be null when not bound; then only other players' music counts.
		final boolean servicePlaying = service != null && service.isPlaying();
		audioWasPlaying = servicePlaying || audioManager.isMusicActive();
		if (audioWasPlaying) {
			// A transient gain makes other players pause rather than stop, expecting the focus
			// back when it is abandoned.
			audioManager.requestAudioFocus(adFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			audioPaused = true;
			if (servicePlaying) {
				// The item is taken before pausing, so the listener knows which track to resume.
				pausedItem = service.getCurrentItem();
				service.pause(true);
			}
		}
	}

	/**
	 * Gives back the audio focus taken for the interstitial, so that the players it paused may
	 * play again.
	 */
	static void restoreAudio(Context context) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(adFocusListener);
	}
}
