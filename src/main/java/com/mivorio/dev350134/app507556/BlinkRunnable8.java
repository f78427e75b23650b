package com.mivorio.dev350134.app507556;

/**
 * Each run shows or hides the view from the current flag, then flips the flag. Two runs make one
 * blink.
 */
final class BlinkRunnable8 implements Runnable {
    final PlayerScreen player;

    BlinkRunnable8(PlayerScreen player) {
        this.player = player;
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
