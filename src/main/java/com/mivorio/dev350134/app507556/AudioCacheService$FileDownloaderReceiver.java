package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver for result broadcast intents from {@link FileDownloader}. The <code>AudioCacheService</code> updates the
 * status of the cached item and forwards the notification.
 */
public class AudioCacheService$FileDownloaderReceiver extends BroadcastReceiver {
    final AudioCacheService service;

    public AudioCacheService$FileDownloaderReceiver(AudioCacheService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.FileDownloader.broadcast.DOWNLOADING".equals(action)) {
            // Gets a source URI
            final String fromUri = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FROM_URI");
            // Broadcasts for URIs not in the map, such as ones left from a replaced map, are
            // ignored; cache is assumed non-null while the receiver is registered.
            if (fromUri != null && fromUri.length() > 0 && service.cache.contains(fromUri)) {
                // Gets a destination file path
                final String toPath = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.TO_PATH");
                // Sets the item's status as downloading
                service.cache.setStatus(fromUri, CacheState.DOWNLOADING);
                // Forwards the notification
                service.broadcastDownloading(fromUri, toPath);
            }
        }
        // Separate if rather than else-if, but the actions are distinct so at most one branch
        // runs.
        if ("com.mivorio.dev350134.app507556.FileDownloader.broadcast.DOWNLOADED".equals(action)) {
            // Gets a source URI
            final String fromUri = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FROM_URI");
            if (fromUri != null && fromUri.length() > 0 && service.cache.contains(fromUri)) {
                // Gets a destination file path
                final String toPath = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.TO_PATH");
                // Caches the file
                service.cache.setAvailable(fromUri, true);
                // Sets item's status as downloaded
                service.cache.setStatus(fromUri, CacheState.DOWNLOADED);
                // Gets cache item mode
                boolean play = intent.getBooleanExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                service.broadcastDownloaded(fromUri, toPath, play);
            }
        } else if ("com.mivorio.dev350134.app507556.FileDownloader.broadcast.CANCELLED".equals(action)) {
            // Gets a URI
            final String fromUri = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FROM_URI");
            if (fromUri != null && fromUri.length() > 0 && service.cache.contains(fromUri)) {
                // Cancellation only updates the status; no client broadcast is sent here.
                service.cache.setStatus(fromUri, CacheState.CANCELLED);
            }
        } else if ("com.mivorio.dev350134.app507556.FileDownloader.broadcast.ERROR".equals(action)) {
            // Gets a source URI
            final String fromUri = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FROM_URI");
            if (fromUri != null && fromUri.length() > 0 && service.cache.contains(fromUri)) {
                service.cache.setStatus(fromUri, CacheState.ERROR);
                String errorMessage = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                if (errorMessage != null && errorMessage.length() > 0) {
                    // The error message is sent in the FILE extra, not ERROR_MESSAGE, so clients
                    // see the text where a file name would be.
                    service.broadcastErrorFile(errorMessage);
                }
                else {
                    service.broadcastError();
                }
            }
        }
    }
}
