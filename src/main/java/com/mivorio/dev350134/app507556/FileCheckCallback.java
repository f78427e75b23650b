package com.mivorio.dev350134.app507556;

/**
 * Ends AudioCacheService's delete of a cached item once FileCheckTask has handled its file: a
 * deleted file leaves the item not available and READY, as an item whose file is missing, and is
 * reported with a DELETED broadcast; a file that could not be deleted is reported as an error.
 */
final class FileCheckCallback {
    final AudioCacheService service;
    final String uri;
    final String path;

    FileCheckCallback(AudioCacheService service, String uri, String path) {
        this.service = service;
        this.uri = uri;
        this.path = path;
    }

    /**
     * Called on the UI thread from FileCheckTask. Availability and status are set before the
     * broadcast, so receivers see the final state.
     */
    void onFileChecked(boolean deleted) {
        if (deleted) {
            service.setAvailable(uri, false);
            service.setStatus(uri, CacheState.READY);
            service.broadcastDeleted(uri, path);
        } else {
            // The cache entry is left as it was.
            service.broadcastErrorFile(path);
        }
    }
}
