/*
 * Scrolls the given ScrollView to the vertical offset saved in the activity's trackInfoScrollY,
 * with the horizontal offset fixed at 0.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class AudioScrollRunnable
    implements Runnable {
    final Audio102380 audio;
    final ScrollView view;
    AudioScrollRunnable(Audio102380 audio2, ScrollView scrollview)
    {
        audio = audio2;
        view = scrollview;
    }

    public final void run()
    {
        view.scrollTo(0, audio.trackInfoScrollY);
    }
}
