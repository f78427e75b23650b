package com.mivorio.dev350134.app507556;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a screen's blink runnable every half second on the main thread, from start() until stop(),
 * so the elapsed time blinks while playback is paused.
 */
final class ProgressTicker2 implements Runnable {

	private static final long INTERVAL_MILLIS = 500;

	private final Runnable blink;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;

	ProgressTicker2(Runnable blink) {
		this.blink = blink;
	}

	void start() {
		if (!running) {
			running = true;
			handler.postDelayed(this, INTERVAL_MILLIS);
		}
	}

	void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	void startBlinking() { start(); }

	void stopBlinking() { stop(); }

	@Override
	public void run() {
		if (running) {
			blink.run();
			handler.postDelayed(this, INTERVAL_MILLIS);
		}
	}

	void pause() { startBlinking(); }

	void resume() { stopBlinking(); }

	void a() { start(); }

	void b() { stop(); }
}
