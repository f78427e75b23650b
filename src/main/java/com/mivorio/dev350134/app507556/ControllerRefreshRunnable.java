/*
 * Refreshes the controller's owner by calling updateState and then updateViews, in that order.
 */
package com.mivorio.dev350134.app507556;

final class ControllerRefreshRunnable implements Runnable {
    final PlayerController controller;

    ControllerRefreshRunnable(PlayerController controller) {
        this.controller = controller;
    }

    public final void run() {
        this.controller.owner.updateState();
        this.controller.owner.updateViews();
    }
}
