package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable implements Runnable {
	final Audio76266 activity;

	BlinkRunnable(Audio76266 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void run() {
		if(activity.blinkView != null) {
			if(activity.blinkOn) {
				activity.blinkView.setVisibility(View.VISIBLE);
			} else {
				activity.blinkView.setVisibility(View.INVISIBLE);
			}
			activity.blinkOn = !activity.blinkOn;
		}
	}
}
