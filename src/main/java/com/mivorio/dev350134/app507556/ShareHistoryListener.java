package com.mivorio.dev350134.app507556;

/**
 * Listener the share provider may hold; with one set, setHistoryFileName puts the provider's
 * HistoryChangeListener on the model.
 */
interface ShareHistoryListener {
}
