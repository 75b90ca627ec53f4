package com.glidebitmappool;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * STAND-IN for GlideBitmapPool (com.amitshekhar.android:glide-bitmap-pool, not on Maven Central):
 * the three calls the code makes. A plain pool of bitmaps bounded by total bytes; getBitmap hands
 * out a pooled bitmap of the same size and config, or a new one.
 */
public final class GlideBitmapPool {

    private static final ArrayDeque<Bitmap> POOL = new ArrayDeque<>();
    private static int maxSize;
    private static int size;

    private GlideBitmapPool() {}

    public static synchronized void initialize(int maxSizeBytes) {
        maxSize = maxSizeBytes;
    }

    public static synchronized Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        for (Iterator<Bitmap> it = POOL.iterator(); it.hasNext(); ) {
            Bitmap b = it.next();
            if (b.getWidth() == width && b.getHeight() == height && b.getConfig() == config) {
                it.remove();
                size -= b.getByteCount();
                return b;
            }
        }
        return Bitmap.createBitmap(width, height, config);
    }

    public static synchronized void putBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) return;
        POOL.addLast(bitmap);
        size += bitmap.getByteCount();
        while (size > maxSize && !POOL.isEmpty()) {
            size -= POOL.removeFirst().getByteCount();
        }
    }
}
