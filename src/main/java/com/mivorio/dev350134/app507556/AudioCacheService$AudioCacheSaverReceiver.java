/*
 * Reacts to the three result broadcasts of a cache save, and uses the end of a save as the point
 * where a queued load may begin. Each branch acts only when the broadcast's file name equals the
 * service's savingFileName. It then forwards the outcome, clears saving and savingFileName and,
 * for every outcome, starts loading pendingFileName if one is set.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver for result broadcast intents from {@link AudioCacheSaver}. The <code>AudioCacheService</code> forwards the
 * result and then starts loading a pending cache file, if any.
 */
public class AudioCacheService$AudioCacheSaverReceiver extends BroadcastReceiver {
    final AudioCacheService service;

    public AudioCacheService$AudioCacheSaverReceiver(AudioCacheService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.AudioCacheSaver.broadcast.SAVED".equals(action)) {
            // Saving complete
            String file = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            // Results for any file other than the one this service is saving are dropped without
            // changing state.
            if (file != null && file.equals(service.savingFileName)) {
                // Forwards the broadcast
                service.broadcastSaved(file);
                service.saving = false;
                service.savingFileName = "";
                // requestLoad stores another file's name here and starts this save, so the old
                // cache is written out before the switch. For example, with a.dat loaded,
                // requestLoad with b.dat saves a.dat, and this SAVED result then calls startLoad
                // with b.dat.
                if (service.pendingFileName != null && service.pendingFileName.length() > 0) {
                    service.startLoad(service.pendingFileName);
                    service.pendingFileName = "";
                }
            }
        } else if ("com.mivorio.dev350134.app507556.AudioCacheSaver.broadcast.CANCELLED".equals(action)) {
            final String file = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            if (file != null && file.equals(service.savingFileName)) {
                service.broadcastCancelled(file);
                service.saving = false;
                service.savingFileName = "";
                // A cancelled save still releases the queued load, so the switch to the new file
                // goes ahead.
                if (service.pendingFileName != null && service.pendingFileName.length() > 0) {
                    service.startLoad(service.pendingFileName);
                    service.pendingFileName = "";
                }
            }
        } else if ("com.mivorio.dev350134.app507556.AudioCacheSaver.broadcast.ERROR".equals(action)) {
            final String file = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            if (file != null && file.equals(service.savingFileName)) {
                service.broadcastError();
                service.saving = false;
                service.savingFileName = "";
                // On a failed save the queued load also starts, so switching files does not stall
                // on a write error.
                if (service.pendingFileName != null && service.pendingFileName.length() > 0) {
                    service.startLoad(service.pendingFileName);
                    service.pendingFileName = "";
                }
            }
        }
    }
}
