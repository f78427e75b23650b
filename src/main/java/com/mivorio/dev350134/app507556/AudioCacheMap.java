package com.mivorio.dev350134.app507556;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The audio cache: a hash map of cache items by source URI. Setting a value on a URI the map does
 * not hold adds an item for it. A change of an item's state is told to the listener, which does
 * not travel with the parcel. The files go to the app's folder on external storage.
 */
public final class AudioCacheMap implements ArtworkLoader, Parcelable {

    /**
     * A shared empty map; AudioCacheService replaces it before use.
     */
    static final AudioCacheMap EMPTY = new AudioCacheMap();

    /**
     * Keyed by source URI; only the setters add entries.
     */
    final HashMap<String, CacheItem> items = new HashMap<String, CacheItem>();

    private AudioCacheListener listener;

    AudioCacheMap() {
    }

    /**
     * Returns the existing item, or adds a new one. The setters go through this, while the getters
     * use getItem, which adds nothing.
     */
    private CacheItem put(String key) {
        CacheItem item = items.get(key);
        if (item == null) {
            item = new CacheItem();
            items.put(key, item);
        }
        return item;
    }

    @Override
    public CacheItem getItem(String key) {
        CacheItem item = items.get(key);
        return item != null ? item : CacheItem.empty();
    }

    @Override
    public String getCacheDirPath() {
        // The path is built again on every call from the external storage directory.
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.mivorio.dev350134.app507556/cache").getPath();
    }

    @Override
    public void setListener(AudioCacheListener listener) {
        this.listener = listener;
    }

    @Override
    public void setProgress(String key, int progress) {
        put(key).progress = progress;
    }

    @Override
    public void setProgressStatus(String key, int progress, CacheState status) {
        setProgress(key, progress);
        setStatus(key, status);
    }

    @Override
    public CacheState getStatus(String key) {
        return getItem(key).state;
    }

    @Override
    public void setStatus(String key, CacheState status) {
        CacheItem item = put(key);
        // A listener hears only real changes; setting an unchanged state is silent.
        if (item.state != status) {
            item.state = status;
            if (listener != null)
                listener.onStatusChanged(key, status);
        }
    }

    @Override
    public boolean isCached(String key) {
        return getItem(key).available;
    }

    @Override
    public boolean contains(String key) {
        return items.containsKey(key);
    }

    @Override
    public String getPath(String uri) {
        return getItem(uri).path;
    }

    /**
     * The file a download is written to until it is complete.
     */
    @Override
    public String getTempPath(String uri) {
        // This depends on setPath having been called. A stored path "/c/ff_1000" gives
        // "/c/ff_1000.tmp".
        return getPath(uri) + ".tmp";
    }

    /**
     * A new file in the cache folder for the URI, named after the URI's hash and the time.
     */
    @Override
    public String makePath(String uri) {
        // For a hashCode of 255 at 4096 ms the name is "ff_1000". A negative hash shows as eight
        // hex digits, so -1 gives "ffffffff". Two calls in the same millisecond for one URI give
        // the same name.
        return new File(getCacheDirPath(),
                Integer.toHexString(uri.hashCode()) + "_" + Long.toHexString(System.currentTimeMillis())).getPath();
    }

    @Override
    public void setPath(String key, String path) {
        put(key).path = path;
    }

    @Override
    public void setAvailable(String key, boolean available) {
        put(key).available = available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The count comes first so createFromParcel knows how many entries follow. The field order
        // here must match the order read there.
        out.writeInt(items.size());
        for (Map.Entry<String, CacheItem> entry : items.entrySet()) {
            CacheItem item = entry.getValue();
            out.writeString(entry.getKey());
            out.writeString(item.path);
            out.writeInt(item.available ? 1 : 0);
            // The state travels by name, so renaming a CacheState constant makes valueOf fail when
            // the parcel is read.
            out.writeString(item.state.name());
            out.writeInt(item.progress);
        }
    }

    /**
     * Parcelable needs this static field to rebuild the map from a parcel.
     */
    public static final Parcelable.Creator<AudioCacheMap> CREATOR = new Parcelable.Creator<AudioCacheMap>() {
        @Override
        public AudioCacheMap createFromParcel(Parcel in) {
            AudioCacheMap map = new AudioCacheMap();
            // The listener is not written, so the rebuilt map has none until setListener is
            // called.
            for (int count = in.readInt(); count > 0; count--) {
                CacheItem item = map.put(in.readString());
                item.path = in.readString();
                item.available = in.readInt() != 0;
                item.state = CacheState.valueOf(in.readString());
                item.progress = in.readInt();
            }
            return map;
        }

        @Override
        public AudioCacheMap[] newArray(int size) {
            return new AudioCacheMap[size];
        }
    };
}
