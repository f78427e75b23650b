/*
 * Decodes a drawable resource into an ImageView at reduced size. A first decode reads only the
 * image dimensions, calculateInSampleSize turns them into a power-of-two sample size, and a second
 * decode builds the downscaled bitmap. The size limits come from the static maxWidth and maxHeight
 * when they are positive, capped at 1024. load and loadInto only forward to loadBitmapInto. A null
 * ImageView does nothing, and a failed decode leaves the view as it was.
 */
package com.mivorio.dev350134.app507556;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public final class BitmapLoader {
    static int maxHeight;
    static int maxWidth;

    public static void loadBitmapInto(ImageView imageView, Resources resources, int resId) {
        if (imageView != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag set, decodeResource returns no bitmap but fills outWidth and
            // outHeight, which calculateInSampleSize reads; the flag is cleared again before the
            // real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);
            options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
            String sampleSizeMessage = "Using sample size: " + options.inSampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
            if (bitmap != null) {
                String bitmapMessage = "Loaded bitmap: " + bitmap;
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int maxTextureWidth;
        if (maxWidth > 0) {
            maxTextureWidth = maxWidth;
        } else {
            maxTextureWidth = 1024;
        }
        int maxTextureHeight;
        if (maxHeight > 0) {
            maxTextureHeight = maxHeight;
        } else {
            maxTextureHeight = 1024;
        }
        String limitsMessage = "requested max: 1024 x 1024\r\nmax texture size: " + maxTextureWidth + " x " + maxTextureHeight;
        // Together these steps make each limit the smaller of its texture limit and 1024; for
        // example, maxWidth 800 gives a width limit of 800, and maxHeight 2048 gives a height
        // limit of 1024.
        if (1024 > maxTextureWidth) {
            reqWidth = maxTextureWidth;
        }
        if (1024 <= maxTextureHeight) {
            maxTextureHeight = reqHeight;
        }
        String imageMessage = "image is: " + width + " x " + height;
        int sampleSize = 1;
        // The sample size doubles until both scaled sides fit; for example, a 3000 x 2000 image
        // with 1024 limits goes 1, then 2 (1000 x 1500 is still too wide), then 4 (750 x 500), so
        // 4 is returned.
        while (height / sampleSize > maxTextureHeight || width / sampleSize > reqWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static void load(ImageView imageView, Resources resources, int resId) { loadBitmapInto(imageView, resources, resId); }

    public static void loadInto(ImageView imageView, Resources resources, int resId) { loadBitmapInto(imageView, resources, resId); }
}
