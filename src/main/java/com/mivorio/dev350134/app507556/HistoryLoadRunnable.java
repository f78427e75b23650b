/*
 * Runs with no result if the file does not exist. The file must start with a historical-records
 * element whose children are historical-record elements carrying activity, time and weight
 * attributes. The parsed records are merged into the in-memory list under activityLock, and only
 * when the merge adds something is pruning and dispatch posted to the handler.
 */
package com.mivorio.dev350134.app507556;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the model's history file on the history executor and merges the records into the
 * model's history, then prunes and dispatches on the model's handler.
 */
final class HistoryLoadRunnable implements Runnable {
    final ResolveActivityModel model;

    HistoryLoadRunnable(ResolveActivityModel model) {
        this.model = model;
    }

    public final void run() {
        FileInputStream fis;
        try {
            fis = model.context.openFileInput(model.historyFileName);
        } catch (FileNotFoundException e) {
            // No history file yet means there is nothing to merge.
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, null);
            int type = XmlPullParser.START_DOCUMENT;
            // Skips the prolog to the first start tag; an empty document ends at END_DOCUMENT,
            // where getName gives null and the check below throws.
            while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
                type = parser.next();
            }
            if (!"historical-records".equals(parser.getName())) {
                throw new XmlPullParserException("Share records file does not start with historical-records tag.");
            }
            List readRecords = new ArrayList();
            while (true) {
                type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // Closing tags and text, such as whitespace between records, are skipped; any
                // other start tag than historical-record rejects the file.
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue;
                }
                if (!"historical-record".equals(parser.getName())) {
                    throw new XmlPullParserException("Share records file not well-formed.");
                }
                String activity = parser.getAttributeValue(null, "activity");
                long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                float weight = Float.parseFloat(parser.getAttributeValue(null, "weight"));
                readRecords.add(new ActivityTimeWeight(activity, time, weight));
            }
            synchronized (model.activityLock) {
                // Records from the file come first, then those added in memory, without repeats.
                Set uniqueRecords = new LinkedHashSet(readRecords);
                List historicalRecords = model.historicalRecords;
                // In-memory records are added from last to first. For example, file [A,B] and
                // memory [C,A] give [A,B,A,C] as the candidates, which the set reduces to [A,B,C].
                for (int i = historicalRecords.size() - 1; i >= 0; i--) {
                    uniqueRecords.add(historicalRecords.get(i));
                }
                // Equal sizes mean the file added no record not already in memory, so the list,
                // its order and the changed flag stay as they are.
                if (historicalRecords.size() == uniqueRecords.size()) {
                    return;
                }
                historicalRecords.clear();
                historicalRecords.addAll(uniqueRecords);
                model.historyChanged = true;
                // Pruning and dispatch run later on the handler's thread, not on the executor
                // thread that holds the lock here.
                model.handler.post(new Runnable() {
                    public void run() {
                        model.pruneHistory();
                        model.dispatchChangedIfNeeded();
                    }
                });
            }
        } catch (XmlPullParserException xppe) {
            Log.e(ResolveActivityModel.TAG, "Error reading historical record file: " + model.historyFileName, xppe);
        } catch (IOException ioe) {
            Log.e(ResolveActivityModel.TAG, "Error reading historical record file: " + model.historyFileName, ioe);
        } finally {
            // The stream is closed on every path, including the early return when nothing changed
            // and the logged parse errors.
            try {
                fis.close();
            } catch (IOException ignored) {
            }
        }
    }
}
