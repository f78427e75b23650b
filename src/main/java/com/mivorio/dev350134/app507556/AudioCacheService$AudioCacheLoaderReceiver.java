/*
 * Reacts to the three result broadcasts of a cache load and updates the owning service's load
 * state. Each branch acts only when the broadcast's file name matches the service's
 * loadingFileName, and a match ends with loading and loadingFileName cleared. Only a LOADED result
 * installs the received map as the service's cache, records it as cacheFileName and forwards a
 * LOADED broadcast to clients. CANCELLED and ERROR results just forward the outcome.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver for result broadcast intents from {@link AudioCacheLoader}. On a successful load the
 * <code>AudioCacheService</code> replaces its current cache with the one received in the intent extra.
 */
public class AudioCacheService$AudioCacheLoaderReceiver extends BroadcastReceiver {
    final AudioCacheService service;

    public AudioCacheService$AudioCacheLoaderReceiver(AudioCacheService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.AudioCacheLoader.broadcast.LOADED".equals(action)) {
            // Loading complete
            final String file = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            // A null extra or a name other than the one being loaded is a result for some other
            // file, so the service state is left untouched.
            if (file != null && file.equals(service.loadingFileName)) {
                service.cacheFileName = file;
                // Retrieves an object
                final AudioCacheMap cache = (AudioCacheMap) intent
                        .getParcelableExtra("com.mivorio.dev350134.app507556.extra.AUDIO_CACHE");
                service.cache = cache;
                // A load of this same file that was queued behind a save is satisfied now, so the
                // queue is cleared to keep the saver receiver from starting it again.
                if (file.equals(service.pendingFileName) == true)
                    service.pendingFileName = "";
                // The map taken from the intent gets a listener built from this receiver before
                // clients are told it is loaded.
                service.cache.setListener(new LoadedCacheListener(this));
                service.broadcastLoaded(file);
                service.loading = false;
                service.loadingFileName = "";
            }
        } else if ("com.mivorio.dev350134.app507556.AudioCacheLoader.broadcast.CANCELLED".equals(action)) {
            final String file = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            if (file != null && file.equals(service.loadingFileName)) {
                service.broadcastCancelled(file);
                service.loading = false;
                service.loadingFileName = "";
            }
        } else if ("com.mivorio.dev350134.app507556.AudioCacheLoader.broadcast.ERROR".equals(action)) {
            final String file = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            if (file != null && file.equals(service.loadingFileName)) {
                service.broadcastError();
                service.loading = false;
                service.loadingFileName = "";
            }
        }
    }
}
