/*
 * Brings the cache service's per-track records into line with the files on external storage and
 * with the playback service, working off the UI thread. doInBackground walks the activity's
 * playlist once and checks isCancelled before each item. Without a playback service it only marks
 * items unavailable when their file can't be confirmed. With one, it also re-queues queued
 * downloads whose file is missing, and matches PLAYING, STREAMING and PAUSED to the service's
 * current item. The returned Boolean tells onPostExecute, on the UI thread, whether to refresh the
 * list view.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class AudioCacheSyncTask2 extends AsyncTask {
    /**
     * Must be set before execute, because doInBackground reads activity.playlist at once and
     * onPostExecute reads the list adapter.
     */
    Audio132631 activity;

    @Override
    protected final Object doInBackground(Object[] objs) {
        Boolean listChanged = false;
        boolean iOk;

        //We check every item to determine if the local file exists, to ensure our
        //cache is in sync
        if (activity.playlist == null || activity.cacheService == null) {
            if (activity.playlist != null) {
                AudioCacheService cacheService = activity.cacheService;
            }
        } else {
            //Check if external storage is available
            boolean extMounted = FileUtils.isExternalStorageAvailable();
            //Check if external storage is writable
            boolean isWritable = FileUtils.isExternalStorageWritable();

            if (activity.audioService == null)
            {
                //The service has not yet been attached, so only check the files on disk
                int iSize = activity.playlist.size();
                for (int i=0;i<iSize;i++) {
                	// Checked before each item, so a cancelled task stops early. Changes already
                	// written to the cache service stay in place.
                	if(isCancelled()) {break;}
                    AudioItem ta_i = activity.playlist.getItem(i);
                    if (ta_i != null)
                    {
                        String strKey = ta_i.getKey();

                        if (activity.cacheService.contains(strKey)) {
                            CacheItem ci_i = activity.cacheService.getItem(strKey);

                            //Mark items whose file is no longer present as unavailable
                            if (ci_i.isAvailable() == true) {
                                // With storage unmounted, iOk stays false. Every item still marked
                                // available is then set unavailable; for example, three available
                                // tracks all flip while storage is unmounted.
                                iOk = false;
                                if (extMounted) {
                                    iOk = activity.isTrackCached(strKey);
                                }
                                if (!iOk) {
                                    activity.cacheService.setAvailable(strKey, false);
                                    listChanged = true;
                                }
                            }
                        }
                    }
                }
            } else {
                //Only the current track of the service's playlist can be playing
                boolean isCurrentAvailable = activity.playlist.isSameAs(activity.audioService.getPlaylist());
                // tself is only compared when isCurrentAvailable is true, because each branch that
                // acts on isThis also requires isCurrentAvailable.
                AudioItem tself = isCurrentAvailable ? activity.audioService.getCurrentItem() : AudioItem.empty();

                int iSize = activity.playlist.size();
                for (int i=0;i<iSize;i++) {
                	if(isCancelled()) {break;}
                    AudioItem ta_i = activity.playlist.getItem(i);
                    if (ta_i != null) {
                        String strKey = ta_i.getKey();

                        boolean isThis = ta_i.matches(tself);

                        if (activity.cacheService.contains(strKey)) {
                            CacheItem ci_i = activity.cacheService.getItem(strKey);

                            //Mark items whose file is no longer present as unavailable
                            if (ci_i.isAvailable() == true) {
                                iOk = false;
                                if (extMounted) {
                                    iOk = activity.isTrackCached(strKey);
                                }

                                if (!iOk) {
                                    activity.cacheService.setAvailable(strKey, false);
                                    listChanged = true;
                                }
                            }

                            // The state is examined whether or not availability was just cleared,
                            // so an item marked unavailable above can still be re-queued or
                            // stopped below.
                            CacheState status = ci_i.getState();

                            //Queue queued items whose local file is missing
                            if (isWritable && status == CacheState.QUEUED) {
                                // Re-queued only when storage is writable, the item is
                                // downloadable and its local file does not yet exist.
                                if (ta_i.isDownloadable() && !ta_i.getLocalFile().exists()) {
                                    activity.cacheService.queueDownload(ta_i.getKey(), false, false);
                                }
                            } else if (status == CacheState.PLAYING || status == CacheState.STREAMING) {
                                //Fix any discrepancies between the service state and the file state
                                if (!isCurrentAvailable || !isThis) {
                                    // A record left PLAYING or STREAMING that is not the service's
                                    // current item is reset to STOPPED, for example after the
                                    // service has moved on to the next track.
                                    activity.cacheService.setStatus(strKey, CacheState.STOPPED);
                                    listChanged = true;
                                }
                            }
                        }

                        //Match the current track status to what the service says
                        if (isCurrentAvailable && isThis) {
                            // Runs even for items with no cache record. listChanged is set even
                            // when the stored state already matches, so every run refreshes the
                            // list while the current track plays or is paused.
                            if (activity.audioService.isPlaying()) {
                                if (activity.audioService.isStreaming()) {
                                    activity.cacheService.setStatus(strKey, CacheState.STREAMING);
                                    listChanged = true;
                                } else {
                                    activity.cacheService.setStatus(strKey, CacheState.PLAYING);
                                    listChanged = true;
                                }
                            } else if (activity.audioService.isPaused()) {
                                activity.cacheService.setStatus(strKey, CacheState.PAUSED);
                                listChanged = true;
                            }
                        }
                    }
                }
            }
        }
        return (new Boolean(listChanged));
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
		// Runs on the UI thread. A cancelled task, or a FALSE result, skips the refresh.
		Boolean listChanged = (Boolean)result;
        if (!isCancelled() && listChanged.booleanValue() == true) {
            //Update changed state now
            BaseAdapter ba = (BaseAdapter)activity.getListAdapter();
            if (ba != null) {
            	ba.notifyDataSetChanged();
            }
        }
    }

}
