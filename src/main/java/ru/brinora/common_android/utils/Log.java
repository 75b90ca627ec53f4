/*
 * Tagged calls join tag and message as "tag: msg" through a format string; untagged calls pass the
 * message on as it stands.
 */
package ru.brinora.common_android.utils;

import ru.brinora.common_base.Timber;

/**
 * Static logging calls of the Java code, passed on to Timber.
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        Timber.d("%s: %s", tag, msg);
    }

    public static void d(String msg) {
        // The message goes to Timber with no arguments, so Timber does not format it and a stray %
        // stays as it is.
        Timber.d(msg);
    }

    public static void w(String msg) {
        Timber.w(msg);
    }

    public static void w(String tag, String msg) {
        Timber.w("%s: %s", tag, msg);
    }

    public static void i(String format, Object... args) {
        Timber.i(format, args);
    }

    public static void e(String msg) {
        Timber.e(msg);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Timber.e(t, "%s: %s", tag, msg);
    }
}
