package ru.brinora.drivesafe.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.util.UUID;

import ru.brinora.common_android.core.prefs.AndroidSystemPrefs;
import ru.brinora.common_base.utils.StringUtils;

/**
 * Utility class for creating persistent device id
 * <p/>
 * On first call a new UUID is generated, then it is saved in the preferences,
 * if UUID exists in preferences use it instead of generating.
 * UUID generation is based on device's ANDROID_ID,
 * except devices with ANDROID_ID = 9774d56d682e549c.
 * In that case - UUID is based on device's IMEI (Device ID).
 * <p/>
 * If IMEI is unavailable, UUID in that case - full random
 */
public final class DeviceUuidFactory {

    private final static String PREFS_DEVICE_ID = "device_id";
    private final static String PREFS_FILE = "device_id.xml";
    /**
     * Volatile so the unlocked first check sees a UUID fully published by another thread.
     */
    private static volatile UUID uuid;

    private DeviceUuidFactory() {
    }

    /**
     * @param context Context
     * @return generated device uuid hexadecimal string.
     */
    public static String getDeviceUuidFactory(final Context context) {
        // Double-checked locking. After the first call the cached UUID is returned without
        // locking, and later contexts are ignored.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    final SharedPreferences prefs =
                            AndroidSystemPrefs.getSharedPrefs(PREFS_FILE, context);
                    // A stored id takes precedence, so even a random UUID stays the same across
                    // restarts.
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);

                    if (!StringUtils.isNullOrEmpty(id)) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // This one fixed ANDROID_ID value is treated as unusable. Any other
                            // value gives a name-based UUID, so the same ID always maps to the
                            // same UUID.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission
                                    .READ_PHONE_STATE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                final TelephonyManager tm = (TelephonyManager) context.getSystemService
                                        (Context.TELEPHONY_SERVICE);
                                String imei = null;

                                if (tm != null) {
                                    // API 26 added getImei. Older releases only offer getDeviceId.
                                    imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
                                }

                                uuid = imei != null ? UUID.nameUUIDFromBytes(imei
                                        .getBytes("utf8"))
                                        : UUID.randomUUID();
                            } else {
                                // Without the phone-state permission the id is random, and only
                                // the prefs entry keeps it stable.
                                uuid = UUID.randomUUID();
                            }
                        } catch (Exception e) {
                            // Any failure is rethrown unchecked.
                            throw new RuntimeException(e);
                        } finally {
                            // Write the value out to the prefs file
                            if (uuid != null) {
                                prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                            }
                        }
                    }
                }
            }
        }
        return uuid.toString();
    }
}
