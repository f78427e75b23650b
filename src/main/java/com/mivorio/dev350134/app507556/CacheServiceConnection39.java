/*
 * Binds the activity to the cache service. On connect it stores the service, sets dirty and
 * requests the activity's cache file; on disconnect it clears dirty and drops the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection39 implements ServiceConnection {
   CacheServiceConnection39(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      LocalBinder binder = (LocalBinder)service;
      activity.cacheService = (AudioCacheService)binder.getService();
      // In this class dirty follows the binding: true only between connect and disconnect.
      activity.dirty = true;
      activity.cacheService.requestLoad("Audio95899_cache.dat");
      activity.getRepeatMode();
   }

   @Override
   public final void onServiceDisconnected(ComponentName arg0) {
      activity.dirty = false;
      activity.cacheService = null;
      activity.getRepeatMode();
   }

   final Audio95899  activity;

}
