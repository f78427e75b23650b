package com.mivorio.dev350134.app507556;

/**
 * Told of the bytes a download reads; onProgress answers whether the download is to stop.
 */
interface ProgressListener {
    boolean onProgress(long contentLength);

    /**
     * Cannot stop the download; only the answer from onProgress does.
     */
    void onBytesRead(long bytesRead);
}
