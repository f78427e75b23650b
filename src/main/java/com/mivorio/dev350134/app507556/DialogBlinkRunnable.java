/*
 * Each run shows the current-time view (VISIBLE) if playRequested is set, hides it (INVISIBLE,
 * keeping its space) if not, then flips playRequested, so repeated runs make the label blink.
 * Nothing happens while the view is null.
 */
package com.mivorio.dev350134.app507556;

final class DialogBlinkRunnable
    implements Runnable {
    final Audio102380 audio;
    DialogBlinkRunnable(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void run()
    {
        if(audio.currentTimeView != null)
        {
            if(audio.playRequested)
                audio.currentTimeView.setVisibility(0);
            else
                audio.currentTimeView.setVisibility(4);
            boolean flag;
            if(!audio.playRequested)
                flag = true;
            else
                flag = false;
            audio.playRequested = flag;
        }
    }
}
