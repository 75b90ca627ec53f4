package ru.brinora.common_android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * True when some activity resolves the intent; a null intent is not available.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return intent != null && !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The overlay-permission settings (ACTION_MANAGE_OVERLAY_PERMISSION) exist from Android 6.
     */
    public static boolean canUseSettingsOverlay(Context context) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * Starts the activity; false when nothing can handle the intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e);
            return false;
        }
    }

    public static void startActivityForResultSafely(Activity activity, int requestCode, Intent intent) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e);
        }
    }

    /**
     * As for an activity, but the result comes back to the fragment's onActivityResult.
     */
    public static void startActivityForResultSafely(Fragment fragment, int requestCode, Intent intent) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e);
        }
    }

    /**
     * Opens the app's page in the Play Store app, else in a browser; false when neither can.
     */
    public static boolean openGooglePlayPage(String packageName, Context context) {
        return startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                || openWebBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens the url in a browser; false when no app can show it.
     */
    public static boolean openWebBrowser(Context context, String url) {
        return startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
