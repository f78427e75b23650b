/*
 * Tracks the bytes read for one download id. onBytesRead adds each chunk to a running total. Until
 * finished is set, onProgress forwards the id, the given content length and that total to the
 * downloader's notifyProgress. It returns the finished flag.
 */
package com.mivorio.dev350134.app507556;

final class DownloadProgressListener implements ProgressListener {
    boolean finished;
    private String downloadId;
    private long totalBytesRead;
    final FileDownloader downloader;

    DownloadProgressListener(FileDownloader downloader, String downloadId) {
        this.downloader = downloader;
        this.downloadId = downloadId;
    }

    @Override
    public final boolean onProgress(long contentLength) {
        if (!this.finished) {
            this.downloader.notifyProgress(this.downloadId, contentLength, this.totalBytesRead);
        }
        return this.finished;
    }

    @Override
    public final void onBytesRead(long bytesRead) {
        this.totalBytesRead += bytesRead;
    }
}
