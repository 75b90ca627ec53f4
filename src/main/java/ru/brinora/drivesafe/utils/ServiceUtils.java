package ru.brinora.drivesafe.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * Utility class for android services.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * @param context a context object that will be used for getting application context.
     * @return {@code true} if screen is locked or inactive, {@code false} otherwise
     */
    public static boolean isScreenLockedOrInActive(final Context context) {
        Context contextApp = context.getApplicationContext();

        // check if screen is in sleep state
        PowerManager powerMgr = (PowerManager) contextApp.getSystemService(Context.POWER_SERVICE);
        // A non-interactive device counts as inactive before the lock screen is checked.
        if (powerMgr != null && !powerMgr.isInteractive()) {
            return true;
        }

        // returns true if screen is locked
        KeyguardManager keyguardMgr =
                (KeyguardManager) contextApp.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager is treated as unlocked.
        return keyguardMgr != null && keyguardMgr.inKeyguardRestrictedInputMode();
    }
}
