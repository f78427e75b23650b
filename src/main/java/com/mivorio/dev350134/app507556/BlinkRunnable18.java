package com.mivorio.dev350134.app507556;

import android.view.View;

final class BlinkRunnable18 implements Runnable {
    final Audio111098 activity;

    BlinkRunnable18(Audio111098 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //Blink the label between VISIBLE and INVISIBLE
        if (activity.blinkLabel != null) {
            // Each run flips blinkOn, so repeated posting alternates the label's visibility.
            if (activity.blinkOn == true) {
                activity.blinkLabel.setVisibility(View.VISIBLE);
            } else {
                activity.blinkLabel.setVisibility(View.INVISIBLE);
            }
            activity.blinkOn = !activity.blinkOn;
        }
    }
}
