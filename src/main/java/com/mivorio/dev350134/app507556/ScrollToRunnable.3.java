package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

// Scroll back to the saved position
final class ScrollToRunnable implements Runnable {
    final Audio76136 activity;
    final ScrollView view;
    ScrollToRunnable(Audio76136 activity,ScrollView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.scrollTo(0, activity.scrollPosition);
    }
}
