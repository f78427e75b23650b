/*
 * Runs the audio cache as an Android service. It holds the map of cached items, turns start
 * commands into downloads, deletes, saves and loads, and answers clients with its own broadcasts.
 * Downloading, saving and loading run in separate services started by intent, and their result
 * broadcasts come back to three receivers registered in onCreate, which write the shared fields
 * saving, savingFileName, loading, loadingFileName, cacheFileName, pendingFileName and cache.
 * Switching cache files goes through requestLoad, which saves the current file first and lets the
 * saver receiver start the queued load. After onDestroy the cache is null and the delegating
 * methods return empty defaults.
 */
package com.mivorio.dev350134.app507556;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;

/**
 * AudioCache service.
 * 
 * Keeps the map of cached audio items, downloads items into the cache with {@link FileDownloader} and saves or loads
 * the map with {@link AudioCacheSaver} and {@link AudioCacheLoader}. Results and status changes are reported to
 * clients with broadcasts.
 */
public class AudioCacheService extends Service implements ArtworkLoader {

    /**
     * Each receiver is created and registered in onCreate and unregistered and nulled in
     * onDestroy; a null reference means it is not registered.
     */
    private AudioCacheService$FileDownloaderReceiver downloaderReceiver;

    private AudioCacheService$AudioCacheSaverReceiver saverReceiver;

    /**
     * Set by startSave and cleared by the saver receiver when a matching result arrives, or by
     * onCreate and onDestroy.
     */
    boolean saving;

    /**
     * Name of the file being saved, or empty; startSave ignores a second request for the same name
     * and the saver receiver drops results for other names.
     */
    String savingFileName;

    private AudioCacheService$AudioCacheLoaderReceiver loaderReceiver;

    /**
     * Set by startLoad and cleared by the loader receiver when a matching result arrives, or by
     * onCreate and onDestroy.
     */
    boolean loading;

    /**
     * Name of the file being loaded, or empty; startLoad ignores a repeat request for it and the
     * loader receiver drops results for other names.
     */
    String loadingFileName;

    /**
     * File the current map was loaded from, set only when a load completes. While it is empty
     * requestLoad loads directly instead of saving first, and onDestroy saves the cache back to
     * this name.
     */
    String cacheFileName = "";
    /**
     * Cache file waiting for the current save to finish, or empty for none; it is cleared when its
     * load starts or completes.
     */
    String pendingFileName = "";

    /**
     * Reference to hash map.
     */
    ArtworkLoader cache = new AudioCacheMap();

    /**
     * External client listener, if any.
     */
    AudioCacheListener listener;

    /**
     * The service while it runs; every screen's playlist rows read the cache state from it.
     */
    static AudioCacheService running;

    private final Handler handler = new Handler();

    /**
     * Each bind hands out a new LocalBinder wrapping this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind when clients bind again after all of
        // them have unbound.
        return true;
    }

    @Override
    public void onCreate() {
        running = this;
        // A missing map or the shared AudioCacheMap.EMPTY instance is replaced with a fresh map
        // first, so the listener below is never attached to the shared one.
        if (cache == null || cache == AudioCacheMap.EMPTY)
            cache = new AudioCacheMap();
        cache.setListener(new CacheItemListener(this));
        // The null check skips building and registering a receiver that already exists.
        if (null == downloaderReceiver) {
            final IntentFilter filterDownloaderReceiver = new IntentFilter(
                    "com.mivorio.dev350134.app507556.FileDownloader.broadcast.DOWNLOADED");
            filterDownloaderReceiver.addAction("com.mivorio.dev350134.app507556.FileDownloader.broadcast.DOWNLOADING");
            filterDownloaderReceiver.addAction("com.mivorio.dev350134.app507556.FileDownloader.broadcast.CANCELLED");
            filterDownloaderReceiver.addAction("com.mivorio.dev350134.app507556.FileDownloader.broadcast.ERROR");
            filterDownloaderReceiver.addCategory(Intent.CATEGORY_DEFAULT);
            downloaderReceiver = new AudioCacheService$FileDownloaderReceiver(this);
            if (downloaderReceiver != null)
                registerAppReceiver(downloaderReceiver, filterDownloaderReceiver);
        }
        if (null == saverReceiver) {
            final IntentFilter filterSaverReceiver = new IntentFilter(
                    "com.mivorio.dev350134.app507556.AudioCacheSaver.broadcast.SAVED");
            filterSaverReceiver.addAction("com.mivorio.dev350134.app507556.AudioCacheSaver.broadcast.CANCELLED");
            filterSaverReceiver.addAction("com.mivorio.dev350134.app507556.AudioCacheSaver.broadcast.ERROR");
            filterSaverReceiver.addCategory(Intent.CATEGORY_DEFAULT);
            saverReceiver = new AudioCacheService$AudioCacheSaverReceiver(this);
            if (saverReceiver != null) {
                registerAppReceiver(saverReceiver, filterSaverReceiver);
                // Save state is reset together with registration so no leftover name makes
                // startSave skip its first request.
                saving = false;
                savingFileName = "";
            }
        }
        if (null == loaderReceiver) {
            final IntentFilter filterLoaderReceiver = new IntentFilter(
                    "com.mivorio.dev350134.app507556.AudioCacheLoader.broadcast.LOADED");
            filterLoaderReceiver.addAction("com.mivorio.dev350134.app507556.AudioCacheLoader.broadcast.CANCELLED");
            filterLoaderReceiver.addAction("com.mivorio.dev350134.app507556.AudioCacheLoader.broadcast.ERROR");
            filterLoaderReceiver.addCategory(Intent.CATEGORY_DEFAULT);
            loaderReceiver = new AudioCacheService$AudioCacheLoaderReceiver(this);
            if (loaderReceiver != null) {
                registerAppReceiver(loaderReceiver, filterLoaderReceiver);
                loading = false;
                loadingFileName = "";
            }
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 (TIRAMISU) the flag overload is used, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching the receiver; earlier versions lack that
        // overload and use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (null != downloaderReceiver) {
            unregisterReceiver(downloaderReceiver);
            downloaderReceiver = null;
        }
        if (null != saverReceiver) {
            unregisterReceiver(saverReceiver);
            saverReceiver = null;
            saving = false;
            savingFileName = "";
        }
        if (null != loaderReceiver) {
            unregisterReceiver(loaderReceiver);
            loaderReceiver = null;
            loading = false;
            loadingFileName = "";
        }
        // This final save starts after the saver receiver is unregistered, so its result is not
        // handled by this service. savingFileName was reset above, so startSave does not skip it
        // as a duplicate, and it must come before cache is nulled because startSave returns early
        // on a null map.
        startSave(cacheFileName);
        if (cache != null)
            cache.setListener(null);
        cache = null;
        running = null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(final Intent intent, final int flagz, final int startId) {
        // The start intent must carry an action; unknown actions fall through every branch and do
        // nothing. START_NOT_STICKY below tells the system not to restart the service after
        // killing it, so it is not recreated with a null intent.
        String action = intent.getAction();
        // START only brings the service up, which runs onCreate on the first start.
        if (action.equals("com.mivorio.dev350134.app507556.AudioCache.action.START")) {
            // nothing to do here
        } else if (action.equals("com.mivorio.dev350134.app507556.AudioCache.action.SAVE_CACHE")) {
            String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            // A missing or empty name falls back to the default cache file name; the LOAD_CACHE
            // branch does the same.
            if (filename == null || filename.length() == 0)
                filename = "com.mivorio.dev350134.app507556_cache.dat";
            startSave(filename);
        } else if (action.equals("com.mivorio.dev350134.app507556.AudioCache.action.LOAD_CACHE")) {
            String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
            if (filename == null || filename.length() == 0)
                filename = "com.mivorio.dev350134.app507556_cache.dat";
            startLoad(filename);
        } else if (action.equals("com.mivorio.dev350134.app507556.AudioCache.action.SET_ITEM")) {

        } else if (action.equals("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD")) {
            final String fromUri = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FROM_URI");
            // Both flags default to false when their extras are absent.
            boolean overwrite = intent.getBooleanExtra("com.mivorio.dev350134.app507556.extra.OVERWRITE", false);
            boolean play = intent.getBooleanExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
            download(fromUri, overwrite, play);
        } else if (action.equals("com.mivorio.dev350134.app507556.AudioCache.action.DELETE")) {
            final String fromUri = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FROM_URI");
            deleteItem(fromUri);
        }
        return START_NOT_STICKY;
    }

    /**
     * Returns without effect for a null or empty name, a missing map, or a name already being
     * saved. Otherwise the map goes into the intent as a parcelable extra, which requires cache to
     * be an AudioCacheMap for the cast. The saving flag and name are set before the saver starts,
     * so the saver receiver can match the result.
     */
    private void startSave(String cacheFile) {
        if (cacheFile == null || cacheFile.length() <= 0 || cache == null
                || cacheFile.equals(savingFileName) == true)
            /* nothing to do */
            return;
        /* start service for saving the cache */
        final Intent saveIntent = new Intent(this, AudioCacheSaver.class);
        saveIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUDIO_CACHE", (AudioCacheMap) cache);
        // pass the name
        saveIntent.putExtra("com.mivorio.dev350134.app507556.extra.FILENAME", cacheFile);
        saving = true;
        savingFileName = cacheFile;
        startService(saveIntent);
    }

    /**
     * Asks AudioCacheLoader to read the file; the result returns to the loader receiver, which
     * replaces the map. Null or empty names, a missing map, and a file already loading are
     * skipped, even though the load itself does not read the current map.
     */
    final void startLoad(String cacheFile) {
        if (cacheFile == null || cacheFile.length() <= 0 || cache == null
                || cacheFile.equals(loadingFileName) == true)
            /* nothing to do */
            return;
        /* start service for loading the cache */
        final Intent loadIntent = new Intent(this, AudioCacheLoader.class);
        // pass the name
        loadIntent.putExtra("com.mivorio.dev350134.app507556.extra.FILENAME", cacheFile);
        loading = true;
        loadingFileName = cacheFile;
        startService(loadIntent);
        // A file that was queued as pending is dequeued once its load starts, so the saver
        // receiver does not start it a second time.
        if (cacheFile.equals(pendingFileName) == true) {
            pendingFileName = "";
        }
    }

    /**
     * For example, with cacheFileName a.dat, requesting b.dat queues b.dat and saves a.dat, and
     * the saver receiver loads b.dat when the save ends. Requesting a.dat again clears any queued
     * file and loads nothing. With nothing loaded yet the file loads at once, and a null or empty
     * name is ignored.
     */
    public final void requestLoad(String cacheFile) {
        if (cacheFile != null && cacheFile.length() > 0) {
            if (cacheFileName != null && cacheFileName.length() != 0) {
                if (cacheFile.equals(cacheFileName) == false) {
                    pendingFileName = cacheFile;
                    startSave(cacheFileName);
                } else {
                    pendingFileName = "";
                }
            } else {
                startLoad(cacheFile);
            }
        }
    }

    /**
     * Only an item in DOWNLOADING gets a CANCEL intent; a QUEUED item and any other status are
     * left as they are, so this call does not stop a queued download.
     */
    public final void cancelDownload(String uri) {
        if (cache == null)
            return;
        if (uri == null)
            return;
        if (uri.length() <= 0)
            return;
        CacheState status = cache.getStatus(uri);
        if (status == CacheState.QUEUED) {
            /* nothing to do */
            return;
        } else if (status == CacheState.DOWNLOADING) {
            // The cancel intent is addressed to FileDownloader by class and carries the CANCEL
            // action and the item's source URI.
            final Intent cancelIntent = new Intent(
                    "com.mivorio.dev350134.app507556.FileDownloader.action.CANCEL", null,
                    getApplicationContext(), FileDownloader.class);
            // Passes the source URI
            cancelIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", uri);
            startService(cancelIntent);
        }
        /* else nothing to do */
        return;
    }

    /**
     * Handles the local file of a cached item. If the file exists it is processed in the background, otherwise the item
     * is marked as not available and its status is set to {@link CacheState#READY}.
     * 
     * @param uri is the source URI of the cached item
     * @return <code>true</code> if the item is in the cache and writable external storage is available, otherwise
     *         <code>false</code>.
     */
    public final boolean deleteItem(String uri) {
        // The checks run in order, and each of them returns false: missing map, null or empty URI,
        // no writable external storage, item not cached.
        if (cache == null)
            return false;
        if (uri == null)
            return false;
        if (uri.length() <= 0)
            return false;
        /* checking if there writable external storage available */
        if (!FileUtils.isExternalStorageWritable()) {
            // we don't have the storage
            return false;
        }
        if (cache.isCached(uri) == false)
            /* the item is not in the cache */
            return false;
        // An item with no recorded path still returns true, with nothing changed.
        String toPath = cache.getPath(uri);
        // checking for local file
        if (toPath != null && toPath.length() > 0) {
            File file = new File(toPath);
            // check for exists
            if (file.exists()) {
                // Handles the existing local file in the background
                new FileCheckTask(new FileCheckCallback(this, uri, toPath)).execute(toPath);
            } else {
                /*
                 * if there is no local file for requested uri - there is nothing to set
                 */
                cache.setAvailable(uri, false);
                // With the file already gone, the item is marked unavailable and its status is set
                // to READY right away.
                cache.setStatus(uri, CacheState.READY);
            }
        }
        return true;
    }

    /**
     * Downloads a <code>File</code> from specified URI into the cache. If the item is already cached, its local file
     * exists and overwriting is not requested, no download is started and the item is reported as already in cache.
     * 
     * @return <code>true</code> if the item is already in the cache or the download was passed to
     *         {@link FileDownloader}, otherwise <code>false</code>.
     */
    public final boolean download(String uri, boolean overwrite, boolean play) {
        if (cache == null)
            return false;
        if (uri == null)
            return false;
        if (uri.length() <= 0)
            return false;
        // With overwrite false, a cached item whose file still exists is answered from the cache;
        // if the file has vanished, control falls through and the item is downloaded again. The
        // storage check comes after this branch, so a cached file is reported even when storage is
        // not writable.
        if (overwrite != true && cache.isCached(uri) == true) {
            // the item is already in the cache
            String file = cache.getPath(uri);
            /*
             * if there is no local file for requested uri - tries to download file with new name
             */
            File existInDir = new File(file);
            if (existInDir.exists()) {
                // Changes status for the cached item
                cache.setStatus(uri, CacheState.READY);

                // Signals that the cached file is ready for use
                Intent intent = new Intent();
                intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.ALREADY_IN_CACHE");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", uri);
                intent.putExtra("com.mivorio.dev350134.app507556.extra.TO_PATH", file);
                intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", play);
                // The ALREADY_IN_CACHE broadcast carries the same three extras as
                // broadcastDownloaded: source URI, path and autoplay.
                sendBroadcast(intent);
                return true;
            }
        }
        // checking if there writable external storage available
        if (!FileUtils.isExternalStorageWritable()) {
            // we don't have the storage
            return false;
        }
        // Changes status for the cached item
        cache.setStatus(uri, CacheState.QUEUED);
        // Prepares a destination file and passes it to download service
        String toPath = cache.getCacheDirPath();
        // The cache directory is created before makePath builds the item's path and setPath stores
        // it, so the TO_PATH extra below reads back the stored path.
        File cacheDir = new File(toPath);
        cacheDir.mkdirs();
        toPath = cache.makePath(uri);
        cache.setPath(uri, toPath);
        // Isn't cached already or overwriting is requested
        final Intent downloadIntent = new Intent(this, FileDownloader.class);
        // Passes the source URI
        downloadIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", uri);
        // Passes the local destination path from cache
        downloadIntent.putExtra("com.mivorio.dev350134.app507556.extra.TO_PATH", cache.getPath(uri));
        downloadIntent.putExtra("com.mivorio.dev350134.app507556.extra.ACCEPT_HEADER", "audio/*");
        // Passes cache item mode(autoplay)
        downloadIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", play);
        // Always sets in false
        downloadIntent.putExtra("com.mivorio.dev350134.app507556.extra.OVERWRITE", false);
        final ArrayList<String> unacceptableMimeTypes = new ArrayList<String>();
        // Specifies unacceptable MIME type — HTML file
        unacceptableMimeTypes.add("text/html");
        downloadIntent.putStringArrayListExtra("com.mivorio.dev350134.app507556.extra.UNACCEPTABLE_MIME_TYPES",
                unacceptableMimeTypes);
        // Returning true only means the request was handed to FileDownloader; status changes and
        // the outcome arrive later through the downloader receiver.
        startService(downloadIntent);
        return true;
    }

    /**
     * Each broadcast helper sends an implicit intent with CATEGORY_DEFAULT through sendBroadcast;
     * the extra names set here are the ones client receivers must read.
     */
    final void broadcastDownloading(String fromPath, String toPath) {
        // signals downloading in progress
        final Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.DOWNLOADING");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", fromPath);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.TO_PATH", toPath);
        sendBroadcast(intent);
    }

    final void broadcastDownloaded(String fromPath, String toPath, boolean play) {
        // Signals that the file was downloaded
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.DOWNLOADED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", fromPath);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.TO_PATH", toPath);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", play);
        sendBroadcast(intent);
    }

    final void broadcastDeleted(String fromPath, String toPath) {
        // Signals that the cached item was deleted
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.DELETED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", fromPath);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.TO_PATH", toPath);
        sendBroadcast(intent);
    }

    final void broadcastSaved(String file) {
        // Signals that the cache was saved
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.SAVED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FILENAME", file);
        sendBroadcast(intent);
    }

    final void broadcastLoaded(String file) {
        // Signals that the cache was loaded
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.LOADED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FILENAME", file);
        sendBroadcast(intent);
    }

    /**
     * One CANCELLED action serves both saving and loading, and the intent carries only the file
     * name, not which of the two stopped.
     */
    final void broadcastCancelled(String file) {
        // Signals that saving or loading the cache was cancelled
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.CANCELLED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FILENAME", file);
        sendBroadcast(intent);
    }

    /**
     * Shares the ERROR action with broadcastError and broadcastErrorMessage; the argument goes in
     * the FILE extra and no ERROR_MESSAGE extra is set.
     */
    final void broadcastErrorFile(String file) {
        // Signals an error for the given file
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FILE", file);
        sendBroadcast(intent);
    }

    /**
     * The status travels as its enum name, so receivers get a string; status must not be null
     * because name() is called on it.
     */
    final void broadcastStatus(String fromPath, CacheState status) {
        // Signals a status change for the given item
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.STATUS_CHANGE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.STATUS", status.name());
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FILE", fromPath);
        sendBroadcast(intent);
    }

    /**
     * FILE is sent as an empty string rather than left out, so a receiver reading FILE gets an
     * empty string, not null.
     */
    final void broadcastError() {
        // Signals that an error occurred
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FILE", "");
        sendBroadcast(intent);
    }

    /**
     * The only shown ERROR variant that sets the ERROR_MESSAGE extra.
     */
    final void broadcastErrorMessage(String fileName, String errorMessage) {
        // Signals that an error occurred
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.AudioCache.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE", errorMessage);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FILE", fileName);
        sendBroadcast(intent);
    }

    @Override
    public final CacheItem getItem(String key) {
        // The ArtworkLoader methods from here on forward to the map and fall back to neutral
        // values when cache is null, as after onDestroy: an empty item, an empty path, NONE or
        // false, while the setters do nothing.
        return cache != null ? cache.getItem(key) : CacheItem.empty();
    }

    @Override
    public final String getCacheDirPath() {
        return cache != null ? cache.getCacheDirPath() : "";
    }

    @Override
    public final void setListener(AudioCacheListener listener) {
        // The client listener is kept on the service and not passed to the map, whose own listener
        // is set in onCreate or by the loader receiver.
        this.listener = listener;
    }

    @Override
    public final void setProgress(String key, int progress) {
        if (cache != null) {
            cache.setProgress(key, progress);
        }
    }

    @Override
    public final void setProgressStatus(String key, int progress, CacheState status) {
        if (cache != null) {
            cache.setProgressStatus(key, progress, status);
        }
    }

    @Override
    public final CacheState getStatus(String key) {
        return cache != null ? cache.getStatus(key) : CacheState.NONE;
    }

    @Override
    public final void setStatus(String key, CacheState status) {
        if (cache != null) {
            cache.setStatus(key, status);
        }
    }

    @Override
    public final boolean isCached(String key) {
        return cache != null ? cache.isCached(key) : false;
    }

    @Override
    public final boolean contains(String key) {
        return cache != null ? cache.contains(key) : false;
    }

    @Override
    public final String getPath(String uri) {
        if (cache == null) {
            return "";
        }
        return cache.getPath(uri);
    }

    @Override
    public final String getTempPath(String uri) {
        if (cache == null) {
            return "";
        }
        return cache.getTempPath(uri);
    }

    @Override
    public final String makePath(String uri) {
        if (cache == null) {
            return "";
        }
        return cache.makePath(uri);
    }

    @Override
    public final void setPath(String key, String path) {
        if (cache != null) {
            cache.setPath(key, path);
        }
    }

    @Override
    public final void setAvailable(String key, boolean available) {
        if (cache != null) {
            cache.setAvailable(key, available);
        }
    }

    // The names the screens and their helpers call these members by.

    public final boolean startDownload(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    /**
     * Every alias in this group forwards unchanged to download, so each one can start a real
     * download and returns its result.
     */
    public final boolean requestDownload(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean enqueue(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean startCaching(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean queueDownload(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean setQueued(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean updateQueued(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean setQueueFlags(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean requestCaching(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean requestCache(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean schedule(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }
    public final boolean cache(String uri, boolean overwrite, boolean play) { return download(uri, overwrite, play); }

    /**
     * Like cancelDownload, this affects only an item in DOWNLOADING.
     */
    public final void stopDownload(String uri) { cancelDownload(uri); }

    /**
     * Each delete alias returns deleteItem's result unchanged.
     */
    public final boolean deleteCached(String uri) { return deleteItem(uri); }
    public final boolean deleteCachedFile(String uri) { return deleteItem(uri); }
    public final boolean delete(String uri) { return deleteItem(uri); }
    public final boolean deleteFromCache(String uri) { return deleteItem(uri); }

    public final String getCachePath(String uri) { return getPath(uri); }
    public final String getCachedFilePath(String uri) { return getPath(uri); }
    public final String getCacheFilePath(String uri) { return getPath(uri); }

    /**
     * These position-named aliases all store the int through setProgress; the service keeps no
     * separate position field.
     */
    public final void setState(String key, int progress) { setProgress(key, progress); }
    public final void setPlaybackPosition(String key, int progress) { setProgress(key, progress); }
    public final void setResumePosition(String key, int progress) { setProgress(key, progress); }
    public final void setSavedPosition(String key, int progress) { setProgress(key, progress); }
    public final void savePosition(String key, int progress) { setProgress(key, progress); }

    /**
     * This overload takes a CacheState and sets the status, while the int overload above sets
     * progress.
     */
    public final void setState(String key, CacheState status) { setStatus(key, status); }

    /**
     * All three only set the availability flag; none of them starts or removes a download.
     */
    public final void setCached(String key, boolean available) { setAvailable(key, available); }
    public final void setDownloaded(String key, boolean available) { setAvailable(key, available); }
    public final void setCachingEnabled(String key, boolean available) { setAvailable(key, available); }

    public final CacheItem get(String key) { return getItem(key); }

    public final boolean hasItem(String key) { return contains(key); }

    /**
     * Both go through requestLoad, so the current cache file is saved before a different file is
     * loaded.
     */
    public final void loadCache(String cacheFile) { requestLoad(cacheFile); }
    public final void loadIndex(String cacheFile) { requestLoad(cacheFile); }

}
