package com.mivorio.dev350134.app507556;

import android.view.View;

/**
 * Toggles blink visibility once per run, then inverts the flag for the next run.
 */
final class AltBlinkRunnable3 implements Runnable {

    final Audio119257 activity;

    AltBlinkRunnable3(Audio119257 Audio119257) {
        activity = Audio119257;
    }

    @Override
    public final void run() {
        // With no view, nothing changes, including the flag.
        if(activity.blinkView != null)
        {
            if(activity.blinkVisible)
            {
                activity.blinkView.setVisibility(View.VISIBLE);
            } else
            {
                activity.blinkView.setVisibility(View.INVISIBLE);
            }
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}
