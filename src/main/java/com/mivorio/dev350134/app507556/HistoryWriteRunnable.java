/*
 * Takes a snapshot of the history under activityLock, then writes it with no lock held, in the
 * format that HistoryLoadRunnable reads back. A failure to open or write the file is logged and
 * the write is abandoned.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a copy of the model's history to its history file on the history executor.
 */
final class HistoryWriteRunnable implements Runnable {
    final ResolveActivityModel model;

    HistoryWriteRunnable(ResolveActivityModel model) {
        this.model = model;
    }

    public final void run() {
        List records;
        synchronized (model.activityLock) {
            // Copying under the lock lets the slow file write run without blocking others; records
            // added after this point wait for the next write.
            records = new ArrayList(model.historicalRecords);
        }
        FileOutputStream fos;
        try {
            // MODE_PRIVATE replaces any previous file of this name.
            fos = model.context.openFileOutput(model.historyFileName, Context.MODE_PRIVATE);
        } catch (FileNotFoundException fnfe) {
            Log.e(ResolveActivityModel.TAG, "Error writing historical record file: " + model.historyFileName, fnfe);
            return;
        }
        XmlSerializer serializer = Xml.newSerializer();
        try {
            serializer.setOutput(fos, null);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "historical-records");
            for (int i = 0, size = records.size(); i < size; i++) {
                ActivityTimeWeight record = (ActivityTimeWeight) records.get(i);
                serializer.startTag(null, "historical-record");
                // Time and weight are written with String.valueOf, the form that parseLong and
                // parseFloat read back when loading.
                serializer.attribute(null, "activity", record.activity.flattenToString());
                serializer.attribute(null, "time", String.valueOf(record.time));
                serializer.attribute(null, "weight", String.valueOf(record.weight));
                serializer.endTag(null, "historical-record");
            }
            serializer.endTag(null, "historical-records");
            serializer.endDocument();
        } catch (IOException ioe) {
            Log.e(ResolveActivityModel.TAG, "Error writing historical record file: " + model.historyFileName, ioe);
        } finally {
            try {
                // The stream is closed whether the write succeeded or failed.
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }
}
