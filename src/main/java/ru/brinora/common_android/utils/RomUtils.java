/*
 * Detects the device vendor from Build.MANUFACTURER and reads system properties by running the
 * getprop command.
 */
package ru.brinora.common_android.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public final class RomUtils {
    private static final String TAG = "RomUtils";

    private RomUtils() {}

    public static boolean checkIsMiuiRom() {
        // True only when the property read returns non-empty text; a null from a failed read gives
        // false.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static String getSystemProperty(String propName) {
       BufferedReader input = null;
       Process p = null;
        try {
            // Only the first line of getprop output is returned. On IOException the error is
            // logged and null comes back, and the finally block closes the reader and destroys the
            // process either way.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            return input.readLine();
        } catch (IOException e) {
            Log.e(TAG, "Unable to read sysprop " + propName, e);
            return null;
        } finally {
            IOUtils.closeQuietly(input);
            if (p != null) {
                p.destroy();
            }
        }
    }

    public static boolean isMeizu() {
        // Locale.ENGLISH keeps the lowercase conversion independent of the device locale, so the
        // substring match is case-insensitive.
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("meizu");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("xiaomi");

    }
}
