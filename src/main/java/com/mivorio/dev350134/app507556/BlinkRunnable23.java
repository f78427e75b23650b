/*
 * Flips the current-time view between visible (0) and invisible (4) on each run, using
 * pendingScroll as the phase. Two runs give one full on/off cycle, and a null view skips the
 * toggle.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable23 implements Runnable {
    final Audio137057 activity;

    BlinkRunnable23(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentTimeView != null) {
            if (activity.pendingScroll) {
                activity.currentTimeView.setVisibility(0);
            } else {
                activity.currentTimeView.setVisibility(4);
            }
            activity.pendingScroll = !activity.pendingScroll;
        }
    }
}
