package com.mivorio.dev350134.app507556;

/**
 * Choice policy the share provider puts on its model; it never holds a choice back.
 */
final class HistoryChangeListener implements StateCheck {

    /**
     * Both arguments are ignored, and nothing is stored.
     */
    HistoryChangeListener(ShareActionProvider provider, byte ignored) {
    }

    public final boolean isReady() {
        return false;
    }
}
