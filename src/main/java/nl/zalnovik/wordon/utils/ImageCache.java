package nl.zalnovik.wordon.utils;

import java.io.File;

import com.squareup.picasso.LruCache;

import nl.zalnovik.wordon.Application;

/**
 * The app's image caches: the memory cache that Picasso is built with (emptied when the app starts
 * and when memory runs low) and the folder where Picasso keeps downloaded images.
 */
public final class ImageCache {
    private static LruCache theMemoryCache;

    public static synchronized LruCache getInstance() {
        if (theMemoryCache == null) {
            theMemoryCache = new LruCache(Application.theContext);
        }
        return theMemoryCache;
    }

    /** Deletes the images Picasso stored on disk. */
    public static void clearDiskCache() {
        delete(new File(Application.theContext.getCacheDir(), "picasso-cache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
