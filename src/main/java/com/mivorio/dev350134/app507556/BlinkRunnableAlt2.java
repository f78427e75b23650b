package com.mivorio.dev350134.app507556;

/**
 * Applies the current visibility, then flips the flag, so alternate runs show and hide the view.
 */
final class BlinkRunnableAlt2 implements Runnable {
    final PlayerScreenAlt player;

    BlinkRunnableAlt2(PlayerScreenAlt audio) {
        this.player = audio;
    }

    @Override
    public final void run() {
        if(player.blinkView != null)
        {
            if(player.blinkVisible)
                player.blinkView.setVisibility(android.view.View.VISIBLE);
            else
                player.blinkView.setVisibility(android.view.View.INVISIBLE);
            boolean flag;
            if(!player.blinkVisible)
                flag = true;
            else
                flag = false;
            player.blinkVisible = flag;
        }
    }
}
