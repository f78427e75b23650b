/*
 * Connects the activity to the cache service through a local binder. On connect it stores the
 * service, marks it bound and asks it to load the activity's cache file; on disconnect it clears
 * both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltCacheServiceConnection6 implements ServiceConnection {
   AltCacheServiceConnection6(Audio137057 activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      LocalBinder binder = (LocalBinder)service;
      activity.cacheService = (AudioCacheService)binder.getService();
      activity.cacheServiceBound = true;
      // The load request comes after the bound flag is set, so anything the load triggers already
      // sees the service as bound.
      activity.cacheService.requestLoad("Audio76171_cache.dat");
      activity.getRepeatMode();
   }

   @Override
   public final void onServiceDisconnected(ComponentName arg0) {
      // The flag is cleared before the service is dropped, so the activity already sees the service as
      // unbound.
      activity.cacheServiceBound = false;
      activity.cacheService = null;
      activity.getRepeatMode();
   }

   final Audio137057  activity;

}
