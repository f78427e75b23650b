/*
 * Writes a String-keyed map of Parcelables into a Parcel and reads it back. The layout is the key
 * array followed by a Bundle holding each value under its key, and both methods keep that order.
 */
package com.mivorio.dev350134.app507556;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParcelableMapUtils {
    private static final String[] EMPTY_KEYS = new String[0];

    public static <T extends Parcelable> Map<String, T> readParcelableMap(Parcel in, Class<T> cls) {
        Map<String, T> map = new HashMap<>();
        if (in != null) {
            String[] keys = in.createStringArray();
            // The Bundle is read with cls's class loader so its Parcelable values can be rebuilt.
            // A null parcel yields an empty map.
            Bundle boundBundle = in.readBundle(cls.getClassLoader());
            for (String key : keys) {
                map.put(key, cls.cast(boundBundle.getParcelable(key)));
            }
        }
        return map;
    }

    public static <T extends Parcelable> void writeParcelableMap(Map<String, T> dataMap, Parcel out) {
        if (dataMap == null || dataMap.size() <= 0) {
            // An empty or null map still writes both parts, so the reader always finds a key array
            // followed by a Bundle.
            out.writeStringArray(EMPTY_KEYS);
            out.writeBundle(Bundle.EMPTY);
            return;
        }
        Bundle boundBundle = new Bundle();
        for (Map.Entry<String, T> entry : dataMap.entrySet()) {
            boundBundle.putParcelable((String) entry.getKey(), (Parcelable) entry.getValue());
        }
        Set<String> keySet = dataMap.keySet();
        out.writeStringArray((String[]) keySet.toArray(new String[keySet.size()]));
        out.writeBundle(boundBundle);
    }
}
