/*
 * Toggles the visibility of the current-time view on each run, with pendingRefresh holding the
 * phase.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable8 implements Runnable {
    final Audio95899 player;

    BlinkRunnable8(Audio95899 player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if(player.timeCurrentView != null)
        {
            // Example: pendingRefresh true shows the view and flips to false, so the next run
            // hides it.
            if(player.pendingRefresh)
                player.timeCurrentView.setVisibility(android.view.View.VISIBLE);
            else
                player.timeCurrentView.setVisibility(android.view.View.INVISIBLE);
            boolean flag;
            if(!player.pendingRefresh)
                flag = true;
            else
                flag = false;
            player.pendingRefresh = flag;
        }
    }
}
