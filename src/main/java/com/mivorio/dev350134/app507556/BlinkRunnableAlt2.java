/*
 * Toggles the current-time view between visible and invisible on each run, using testMode as the
 * phase.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnableAlt2 implements Runnable {
    final Audio132631 player;

    BlinkRunnableAlt2(Audio132631 audio) {
        this.player = audio;
    }

    @Override
    public final void run() {
        if(player.currentTimeView != null)
        {
            // Example: testMode false hides the view and flips to true, so the next run shows it
            // again.
            if(player.testMode)
                player.currentTimeView.setVisibility(android.view.View.VISIBLE);
            else
                player.currentTimeView.setVisibility(android.view.View.INVISIBLE);
            boolean flag;
            if(!player.testMode)
                flag = true;
            else
                flag = false;
            player.testMode = flag;
        }
    }
}
