package com.mivorio.dev350134.app507556;

/**
 * The listener of a map that AudioCacheService has loaded: passes its state changes on through the
 * service, as CacheItemListener does for the first map.
 */
final class LoadedCacheListener implements AudioCacheListener {
    final AudioCacheService$AudioCacheLoaderReceiver receiver;

    LoadedCacheListener(AudioCacheService$AudioCacheLoaderReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onStatusChanged(String key, CacheState status) {
        // Each change builds a CacheItemListener on the receiver's service, so loaded maps report
        // through the same path as the first map.
        new CacheItemListener(receiver.service).onStatusChanged(key, status);
    }
}
