/*
 * Small file and path helpers. readFileBytes and readStream load a file into memory, and any
 * exception is rethrown unchecked through sneakyThrow. Two helpers check external storage state.
 * Others test whether a file exists, add a trailing separator, recognise file: URLs and resolve a
 * relative path against a base file's directory.
 */
package com.mivorio.dev350134.app507556;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class FileUtils {
    /**
     * A null path returns null rather than a stream. The file is always closed, including when
     * reading fails.
     */
    static ByteArrayInputStream readFileBytes(String filePath, int maxBytes) {
        try {
            ByteArrayInputStream byteArrayInputStream;
            if (filePath != null) {
                FileInputStream fileInputStream = new FileInputStream(filePath);
                try {
                    byteArrayInputStream = new ByteArrayInputStream(readStream(fileInputStream, maxBytes));
                } finally {
                    fileInputStream.close();
                }
            } else {
                byteArrayInputStream = null;
            }
            return byteArrayInputStream;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static byte[] readStream(InputStream inputStream, int limit) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead != -1) {
                    byteOut.write(buffer, 0, bytesRead);
                    // The limit is checked only after a whole chunk is written, so the result can
                    // exceed it by up to 8191 bytes. For example, with a limit of 10000 the loop
                    // stops after the second 8192-byte chunk and keeps 16384 bytes. A limit of
                    // zero or less reads to the end.
                    if (limit > 0 && byteOut.size() >= limit) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return byteOut.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean isExternalStorageWritable() {
        // Writable only when the state is MEDIA_MOUNTED; a read-only mount counts as available but
        // not writable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean fileExists(String path) {
        if (path != null && path.length() > 0) {
            File file = new File(path.replaceFirst("file://", "/"));
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static String withTrailingSeparator(String path) {
        if (path != null) {
            if (path.lastIndexOf(File.separatorChar) != path.length() - 1) {
                path = path + File.separator;
            }
        } else {
            // A null path becomes just the separator.
            path = File.separator;
        }
        return path;
    }

    public static String resolveRelativePath(String contentPath, String baseFilePath) {
        // A null content path gives "", and a file: URL is returned unchanged.
        if (contentPath == null || isFileUrl(contentPath)) {
            return contentPath != null ? contentPath : "";
        } else {
            String basePath = "";
            if (baseFilePath != null) {
                int lastIndex = baseFilePath.lastIndexOf(File.separator);
                // The directory of the base is the text before its last separator, so a base
                // "/a/b.pls" with content "c.mp3" gives "/a/c.mp3". A base with no separator, or
                // with one only at index 0, gives "".
                if (lastIndex > 0) {
                    basePath = baseFilePath.substring(0, lastIndex);
                }
            }
            if (basePath == null || basePath.length() <= 0) {
                basePath = "";
            } else {
                basePath = basePath + File.separator + contentPath;
            }
            return basePath;
        }
    }

    public static boolean isFileUrl(String path) {
        // The length check keeps substring(0, 5) in range, and the prefix match ignores case.
        return path != null && path.length() > 4 && "file:".equalsIgnoreCase(path.substring(0, 5));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast lets a checked exception escape a method that does not declare it. The declared
        // return value is never produced; callers write "throw" only to satisfy the compiler.
        throw (T) thrown;
    }
}
