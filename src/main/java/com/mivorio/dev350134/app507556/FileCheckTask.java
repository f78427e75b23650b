package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;

import java.io.File;

/**
 * Deletes the local file of a cached item off the UI thread and tells the callback whether it is
 * gone.
 */
final class FileCheckTask extends AsyncTask<String, Void, Boolean> {
    private final FileCheckCallback callback;

    FileCheckTask(FileCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        // Only the first path is used. delete also returns false for a missing file, which is
        // reported as not deleted.
        return new File(paths[0]).delete();
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        callback.onFileChecked(deleted);
    }
}
