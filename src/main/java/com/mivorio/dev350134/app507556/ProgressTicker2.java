package com.mivorio.dev350134.app507556;

import android.os.Handler;
import android.os.Looper;

/**
 * Blinks a screen's elapsed time while playback is paused: stop() (or startBlinking()) runs the
 * screen's blink runnable every half second on the main thread, and start() (or stopBlinking()),
 * called as the time runs again, ends the blinking.
 */
final class ProgressTicker2 implements Runnable {

	private static final long INTERVAL_MILLIS = 500;

	private final Runnable blink;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Used without locks, so calls belong on the main thread, where run() also executes.
	 */
	private boolean running;

	ProgressTicker2(Runnable blink) {
		this.blink = blink;
	}

	void startBlinking() {
		// The guard keeps a second call from starting a second chain that would blink twice per
		// interval.
		if (!running) {
			running = true;
			handler.postDelayed(this, INTERVAL_MILLIS);
		}
	}

	void stopBlinking() {
		running = false;
		// removeCallbacks drops a pending post. Clearing running also stops a run that has already
		// been dequeued.
		handler.removeCallbacks(this);
	}

	/**
	 * start() ends the blinking and stop() begins it, following the elapsed time running or
	 * halting.
	 */
	void start() { stopBlinking(); }

	void stop() { startBlinking(); }

	@Override
	public void run() {
		if (running) {
			blink.run();
			handler.postDelayed(this, INTERVAL_MILLIS);
		}
	}

	void pause() { startBlinking(); }

	void resume() { stopBlinking(); }

}
