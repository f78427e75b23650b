/*
 * onStartCommand either marks a running download as cancelled or registers a new one and starts a
 * thread for it. On that thread, download checks for an existing file, fetch streams the body to
 * the temporary file, and the result is broadcast after the entry is removed. The downloads and
 * paths maps are shared between these threads and are touched only while holding the downloads
 * lock.
 */
package com.mivorio.dev350134.app507556;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads a file from a source URI to a local path, each download on its own thread, and reports
 * with broadcasts: DOWNLOADING as bytes arrive, then DOWNLOADED, CANCELLED or ERROR. The file is
 * written to its temporary path and gets its own name only when complete. The CANCEL action stops
 * the running download of a source URI.
 */
public class FileDownloader extends Service {

    /**
     * The running downloads by source URI, with their destination paths.
     */
    private final HashMap<String, DownloadProgressListener> downloads = new HashMap<String, DownloadProgressListener>();

    /**
     * The destination path of each running download, keyed and removed together with downloads, so
     * that notifyProgress can name the file.
     */
    private final HashMap<String, String> paths = new HashMap<String, String>();

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds to this service; requests arrive as start intents and results leave as
        // broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String fromUri = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.FROM_URI");
        // Cancel only sets the listener's finished flag; a URI with no running download is
        // ignored.
        if ("com.mivorio.dev350134.app507556.FileDownloader.action.CANCEL".equals(intent.getAction())) {
            synchronized (downloads) {
                DownloadProgressListener listener = downloads.get(fromUri);
                if (listener != null)
                    listener.finished = true;
            }
            return START_NOT_STICKY;
        }
        final String toPath = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.TO_PATH");
        final DownloadProgressListener listener = new DownloadProgressListener(this, fromUri);
        synchronized (downloads) {
            // The check and the puts share one lock, so a second request for a URI that is already
            // downloading is dropped rather than started twice; the listener built above is then
            // discarded.
            if (fromUri == null || toPath == null || downloads.containsKey(fromUri))
                return START_NOT_STICKY;
            downloads.put(fromUri, listener);
            paths.put(fromUri, toPath);
        }
        // The transfer runs on its own thread because onStartCommand is called on the main thread.
        new Thread() {
            @Override
            public void run() {
                download(intent, fromUri, toPath, listener);
            }
        }.start();
        return START_NOT_STICKY;
    }

    void download(Intent intent, String fromUri, String toPath, DownloadProgressListener listener) {
        final boolean play = intent.getBooleanExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
        final File file = new File(toPath);
        final File temp = new File(toPath + ".tmp");
        Intent result;
        try {
            // A file that already exists is reported as DOWNLOADED without any network access,
            // unless the OVERWRITE extra is true.
            if (file.exists() && !intent.getBooleanExtra("com.mivorio.dev350134.app507556.extra.OVERWRITE", false)) {
                // The file is kept as it is.
                result = broadcast("DOWNLOADED", fromUri, toPath).putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", play);
            } else {
                result = fetch(intent, fromUri, file, temp, listener, play);
            }
        } catch (IOException e) {
            // Any I/O failure, including a failed rename, removes the partial temporary file and
            // reports ERROR with the exception's message.
            temp.delete();
            result = broadcast("ERROR", fromUri, toPath)
                    .putExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE", e.getMessage());
        }
        boolean idle;
        // Entries are removed before the result is sent, so a receiver can request the same URI
        // again at once.
        synchronized (downloads) {
            downloads.remove(fromUri);
            paths.remove(fromUri);
            idle = downloads.isEmpty();
        }
        sendBroadcast(result);
        // The service stops only when no other download is registered, as checked under the lock.
        if (idle)
            stopSelf();
    }

    private Intent fetch(Intent intent, String fromUri, File file, File temp, DownloadProgressListener listener,
            boolean play) throws IOException {
        final String toPath = file.getPath();
        HttpURLConnection connection = (HttpURLConnection) new URL(fromUri).openConnection();
        try {
            String accept = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ACCEPT_HEADER");
            if (accept != null)
                connection.setRequestProperty("Accept", accept);
            int code = connection.getResponseCode();
            // Any status but 200 is reported as an error with the code; for example, 404 gives an
            // ERROR broadcast and no file is written.
            if (code != HttpURLConnection.HTTP_OK)
                return broadcast("ERROR", fromUri, toPath).putExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE",
                        getString(R.string.download_error_response, code));
            String type = connection.getContentType();
            ArrayList<String> unacceptable = intent
                    .getStringArrayListExtra("com.mivorio.dev350134.app507556.extra.UNACCEPTABLE_MIME_TYPES");
            // Only the part before ';' is compared, trimmed and lowercased: "Audio/MPEG;
            // charset=x" becomes "audio/mpeg", so list entries must be lowercase to match.
            if (type != null && unacceptable != null
                    && unacceptable.contains(type.split(";")[0].trim().toLowerCase()))
                return broadcast("ERROR", fromUri, toPath).putExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE",
                        getString(R.string.download_error_type, type));
            // getContentLength gives -1 when the length is unknown; that value is passed on to
            // progress unchanged.
            long contentLength = connection.getContentLength();
            InputStream in = connection.getInputStream();
            // Bytes go to the .tmp file, so the final name only ever holds a complete body.
            OutputStream out = new FileOutputStream(temp);
            boolean cancelled = false;
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                    // The chunk is counted before the cancel check, so bytes read include the last
                    // chunk written.
                    listener.onBytesRead(n);
                    if (listener.onProgress(contentLength)) {
                        cancelled = true;
                        break;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                temp.delete();
                return broadcast("CANCELLED", fromUri, toPath);
            }
            // renameTo returning false is turned into an IOException whose message is the path,
            // handled in download.
            if (!temp.renameTo(file))
                throw new IOException(toPath);
            return broadcast("DOWNLOADED", fromUri, toPath).putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", play);
        } finally {
            // The connection is also closed on the early ERROR returns above.
            connection.disconnect();
        }
    }

    /**
     * Reports the download of downloadId as running.
     */
    final void notifyProgress(String downloadId, long contentLength, long bytesRead) {
        // The path is read under the same lock that guards registration and removal.
        String toPath;
        synchronized (downloads) {
            toPath = paths.get(downloadId);
        }
        sendBroadcast(broadcast("DOWNLOADING", downloadId, toPath)
                .putExtra("com.mivorio.dev350134.app507556.extra.CONTENT_LENGTH", contentLength)
                .putExtra("com.mivorio.dev350134.app507556.extra.BYTES_READ", bytesRead));
    }

    private static Intent broadcast(String name, String fromUri, String toPath) {
        // For example, name "DOWNLOADED" gives an action ending in ".broadcast.DOWNLOADED";
        // receivers tell downloads apart by the FROM_URI and TO_PATH extras.
        Intent intent = new Intent("com.mivorio.dev350134.app507556.FileDownloader.broadcast." + name);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", fromUri);
        intent.putExtra("com.mivorio.dev350134.app507556.extra.TO_PATH", toPath);
        return intent;
    }
}
