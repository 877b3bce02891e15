/*
 * A shared, synchronous image downloader: it opens the URL stream, decodes it with BitmapFactory
 * and always closes the stream.
 */
package com.evvivan.sdk.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Downloads and decodes the image at url, blocking; null on failure. Not for the main thread.
     */
    public Bitmap loadBitmap(String url) {
        InputStream is = null;
        try {
            is = new URL(url).openStream();
            // decodeStream returns null for data that is not an image; that null is returned
            // without logging.
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            // A malformed URL or a network error is logged with the URL and becomes null.
            Logger.errorWithThrowable(TAG, "load bitmap failed:" + url, e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
