package com.mivorio.dev350134.app507556;

/**
 * Routes the state changes of AudioCacheService's map to its clients: a STATUS_CHANGE broadcast
 * and the client listener, if any.
 */
final class CacheItemListener implements AudioCacheListener {
    final AudioCacheService service;

    CacheItemListener(AudioCacheService service) {
        this.service = service;
    }

    @Override
    public void onStatusChanged(String key, CacheState status) {
        // The broadcast always goes out first; the client listener is called only when one is set.
        service.broadcastStatus(key, status);
        if (service.listener != null)
            service.listener.onStatusChanged(key, status);
    }
}
