package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnableAlt implements Runnable {
	final Audio77651 activity;

	BlinkRunnableAlt(Audio77651 audioIn) {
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
