package com.mivorio.dev350134.app507556;

import android.view.animation.Animation;

/**
 * Listener of a SlidingPanel's fade; the panel gives it nothing to do at start, end or repeat.
 */
final class SlidingPanelAnimationListener implements Animation.AnimationListener {
	final SlidingPanel panel;

	SlidingPanelAnimationListener(SlidingPanel panel) {
		this.panel = panel;
	}

	/**
	 * Each callback is empty, so attaching this listener changes nothing about the fade.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
