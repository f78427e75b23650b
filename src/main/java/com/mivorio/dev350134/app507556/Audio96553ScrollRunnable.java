/*
 * Restores the given ScrollView's vertical position to the activity's trackInfoScrollY, with x
 * fixed at 0; the value is read when run executes, not when the runnable is made.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class Audio96553ScrollRunnable
implements Runnable {
    final Audio96553 activity;
    final ScrollView view;

    Audio96553ScrollRunnable(Audio96553 audio, ScrollView scrollView) {
        this.activity = audio;
        this.view = scrollView;
    }

    public final void run() {
        this.view.scrollTo(0, this.activity.trackInfoScrollY);
    }
}
