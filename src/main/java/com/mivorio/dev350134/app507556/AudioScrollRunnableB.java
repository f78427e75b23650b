/*
 * When run, moves the held ScrollView to x 0 and y trackInfoScrollY, restoring the info dialog's
 * saved scroll position.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class AudioScrollRunnableB
    implements Runnable {
    final Audio102380 audio;
    final ScrollView view;
    AudioScrollRunnableB(Audio102380 audio2, ScrollView scrollview)
    {
        audio = audio2;
        view = scrollview;
    }

    public final void run()
    {
        view.scrollTo(0, audio.trackInfoScrollY);
    }
}
