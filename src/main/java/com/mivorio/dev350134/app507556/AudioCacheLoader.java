package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads an audio cache map that AudioCacheSaver saved to the named file and answers with a LOADED
 * broadcast that carries the map, or an ERROR broadcast; both name the file. A file that does not
 * exist yet loads as an empty map, so a new cache file can be saved under that name.
 */
public class AudioCacheLoader extends IntentService {

    public AudioCacheLoader() {
        super(AudioCacheLoader.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
        final AudioCacheMap cache = new AudioCacheMap();
        String result = "LOADED";
        try {
            InputStream in = openFileInput(filename);
            // The inner try closes the stream even when reading or parsing fails.
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The whole file is read into memory first, because JSONObject parses from a
                // string.
                for (int n; (n = in.read(buffer)) != -1;) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray items = new JSONObject(bytes.toString("UTF-8")).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String uri = item.getString("uri");
                    cache.setPath(uri, item.getString("path"));
                    cache.setAvailable(uri, item.getBoolean("available"));
                    // An unknown state name makes valueOf throw IllegalArgumentException, which is
                    // reported below as ERROR.
                    cache.setProgressStatus(uri, item.getInt("progress"), CacheState.valueOf(item.getString("state")));
                }
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            // Nothing saved under this name yet: the map stays empty.
        } catch (JSONException e) {
            // On error, a partly filled map is dropped and no cache extra is sent.
            result = "ERROR";
        } catch (IllegalArgumentException e) {
            result = "ERROR";
        } catch (IOException e) {
            result = "ERROR";
        }
        // The action ends in LOADED or ERROR; receivers use the filename extra to tell which file
        // the answer is for.
        Intent broadcast = new Intent("com.mivorio.dev350134.app507556.AudioCacheLoader.broadcast." + result);
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        broadcast.putExtra("com.mivorio.dev350134.app507556.extra.FILENAME", filename);
        if (result.equals("LOADED"))
            broadcast.putExtra("com.mivorio.dev350134.app507556.extra.AUDIO_CACHE", cache);
        sendBroadcast(broadcast);
    }
}
