/*
 * Static checks of whether the app holds a runtime permission, an app-op or a device setting, each
 * reading fresh state from the given Context and keeping nothing between calls. Most checks
 * compare ContextCompat.checkSelfPermission with PERMISSION_GRANTED. When the platform overlay
 * method is missing, the overlay check falls back to the reflection helpers in XiaomiUtils or
 * MeizuUtils, chosen by RomUtils. isGpsEnabled reuses isLocationPermissionFullGranted before
 * falling back to the secure location-mode setting.
 */
package ru.brinora.common_android.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.brinora.common_base.Timber;

final public class PermissionUtils {

    private PermissionUtils() {

    }

    /**
     * Returns true whenever the usage-stats op mode is anything but MODE_ALLOWED, so MODE_DEFAULT
     * and MODE_IGNORED both count as needing the permission; the uid and package name come from
     * the app's own ApplicationInfo.
     */
    public static boolean needPermissionForGetUsageStats(@NonNull Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName) != AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);

            // If the app's own package cannot be resolved, the permission is treated as still
            // needed.
            return true;
        }
    }

    /**
     * For onRequestPermissionsResult
     */
    public static boolean isPermissionGranted(String[] permissions, @NonNull int[] grantResults) {
        // Only the first permissions.length results are read. Empty arrays give false.
        if (grantResults.length == 0)
            return false;

        // grantResults must be at least as long as permissions, or the loop reads past its end;
        // with permissions empty and grantResults non-empty the result is true. Example: two
        // permissions with results {GRANTED, DENIED} return false at i = 1.
        for (int i = 0; i < permissions.length; i++)
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }

    public static boolean isDrawOverlayPermissionGranted(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // До Android 6.0 разрешение не требуется.
            return true;
        } else {
            try {
                // Settings.canDrawOverlays exists from API 23; NoSuchMethodError covers builds
                // where it is absent, and only then are the manufacturer-specific reflection
                // checks tried.
                return Settings.canDrawOverlays(context);
            } catch (NoSuchMethodError e) {
                //Отдельные проверки способов проверки
                if (RomUtils.isXiaomi()) {
                    return XiaomiUtils.canDrawOverlaysUsingReflectionXiaomi(context);
                } else if (RomUtils.isMeizu()) {
                    return MeizuUtils.canDrawOverlaysUsingReflectionMeizu(context);
                }
            }

            // Reached only after NoSuchMethodError on a device that matches neither manufacturer
            // check, and that case is reported as granted.
            return true;
        }
    }

    public static boolean isStoragePermissionGranted(@NonNull Context context) {
        // Both read and write storage must be granted; either one denied gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRecordAudioPermissionGranted(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermissionGranted(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires both fine and coarse location, and on API 29 and later also background location;
     * below API 29 the background check is skipped.
     */
    public static boolean isLocationPermissionFullGranted(@NonNull Context context) {
        //Разрешение на геолокацию получено
        boolean isLocationPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (!isLocationPermissionGranted) {
            return false;
        }

        //Начиная с Android 10 для постоянной геолокации требуется ACCESS_BACKGROUND_LOCATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    public static boolean isAnyLocationPermissionGranted(@NonNull Context context) {
        // Either fine or coarse location is enough here, unlike isLocationPermissionFullGranted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * ACCESS_BACKGROUND_LOCATION - появился в Android 10 (Q)
     */
    public static boolean isBackgroundLocationPermissionGranted(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check whether gps is active
     *
     * @param context Activity
     * @return true - gps is active, false - gps is deactivated.
     */
    public static boolean isGpsEnabled(Context context) {
        try {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // A null LocationManager yields false without reaching the fallbacks; only a thrown
            // exception leads to them.
            return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            Timber.e(e);

            // The provider query is retried only when every location permission is granted; if the
            // retry also throws, control falls through to the location-mode setting.
            if (isLocationPermissionFullGranted(context)) {
                try {
                    final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                    return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception e2) {
                    Timber.e(e2);
                }
            }

            // Fall back to the location mode setting
            int locationMode;

            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException ex) {
                Timber.e(ex);

                // A missing LOCATION_MODE setting is reported as GPS off.
                return false;
            }

            // Only modes that use GPS sensors count: sensors-only and high accuracy give true,
            // while battery-saving or off give false.
            return (locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) || (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        }
    }


}
