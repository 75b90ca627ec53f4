package ru.brinora.common_android.utils;

import ru.brinora.common_base.Timber;

/**
 * Tagged logging of common_android, written to Timber.
 */
public final class Log {

    private Log() {}

    public static void d(String tag, String msg) {
        Timber.d(tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Timber.e(t, tag + ": " + msg);
    }
}
