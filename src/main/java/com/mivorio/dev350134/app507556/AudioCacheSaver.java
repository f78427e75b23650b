/*
 * Runs on the IntentService worker thread. It takes a file name and an AudioCacheMap from the
 * intent's extras and turns each entry into a JSON object holding its key as the uri, its path,
 * availability, state name and progress. It writes these under an "items" array, as UTF-8 JSON, to
 * that file in the app's private storage, replacing what the file held. A JSON or I/O failure
 * changes the result from SAVED to ERROR. Either way, a broadcast whose action ends in the result
 * carries the file name back.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the audio cache map it is given as JSON to the named file in the app's private files and
 * answers with a SAVED or ERROR broadcast that names the file. AudioCacheLoader reads it back.
 */
public class AudioCacheSaver extends IntentService {

    public AudioCacheSaver() {
        super(AudioCacheSaver.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FILENAME");
        final AudioCacheMap cache = (AudioCacheMap) intent
                .getParcelableExtra("com.mivorio.dev350134.app507556.extra.AUDIO_CACHE");
        // Stays SAVED unless one of the catch blocks below runs; the broadcast action is built
        // from this word.
        String result = "SAVED";
        try {
            JSONArray items = new JSONArray();
            for (Map.Entry<String, CacheItem> entry : cache.items.entrySet()) {
                CacheItem item = entry.getValue();
                items.put(new JSONObject().put("uri", entry.getKey()).put("path", item.path)
                        .put("available", item.available).put("state", item.state.name())
                        .put("progress", item.progress));
            }
            OutputStream out = openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                out.write(new JSONObject().put("items", items).toString().getBytes("UTF-8"));
            } finally {
                // Closing in finally releases the stream even when the write throws; that
                // IOException still reaches the catch below and gives ERROR.
                out.close();
            }
        } catch (JSONException e) {
            result = "ERROR";
        } catch (IOException e) {
            result = "ERROR";
        }
        Intent broadcast = new Intent("com.mivorio.dev350134.app507556.AudioCacheSaver.broadcast." + result);
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        broadcast.putExtra("com.mivorio.dev350134.app507556.extra.FILENAME", filename);
        sendBroadcast(broadcast);
    }
}
