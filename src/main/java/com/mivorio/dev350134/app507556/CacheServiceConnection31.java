/*
 * Stores or clears the activity's cache-service reference as the binding comes and goes, and asks
 * a newly bound service to load the file "Audio136981_cache.dat".
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection31 implements ServiceConnection {
	
	final Audio132688 activity;
	
	CacheServiceConnection31(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.mAudioCacheService = (AudioCacheService)((LocalBinder)service).getService();
		// The pending-refresh flag is raised here and lowered on disconnect, always together with
		// the service reference.
		activity.mPendingRefresh = true;
		activity.mAudioCacheService.requestLoad("Audio136981_cache.dat");
		activity.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		activity.mPendingRefresh = false;
		activity.mAudioCacheService = null;
		activity.getRepeatMode();
	}

}
