/*
 * Builds intents that open vendor security-center and power-keeper screens for this app, choosing
 * the target activity from the version number read through RomUtils from the
 * ro.miui.ui.version.name property. Permission-screen intents are returned only when
 * IntentUtils.isIntentAvailable accepts them, so callers get either a startable intent or null.
 * Two standalone checks use reflection: one queries an app-op through the hidden
 * AppOpsManager.checkOp, and one reads the version property through android.os.SystemProperties.
 */
package ru.brinora.common_android.utils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

import ru.brinora.common_base.utils.StringUtils;

final public class XiaomiUtils {

    private XiaomiUtils() {

    }

    /**
     * Drops the first character of the property and parses the rest as an int. A value such as V8
     * gives 8, while an empty value or text that does not parse gives -1.
     */
    private static int getMiuiVersion() {
        String version = RomUtils.getSystemProperty("ro.miui.ui.version.name");
        if (StringUtils.isNullOrEmpty(version)) {
            return -1;
        }

        try {
            return Integer.parseInt(version.substring(1));
        } catch (Exception e) {
            Log.e("get miui version code error, version : " + version);
        }

        return -1;
    }

    public static Intent findBackgroundControlActivity(Context context, String appLabel) {
        final String PACKAGE_NAME = context.getApplicationContext().getPackageName();

        Intent intent = new Intent();
        intent.setClassName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        intent.putExtra("package_name", PACKAGE_NAME);
        intent.putExtra("package_label", appLabel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The first candidate is returned only if it resolves; the fallback intent with a package
        // URI is returned without any availability check.
        if (IntentUtils.isIntentAvailable(context,intent)) {
            return intent;
        } else {
            intent = new Intent();
            Uri packageURI = Uri.fromParts("package", PACKAGE_NAME, null);
            intent.setData(packageURI);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
            intent.setComponent(componentName);
            return intent;
        }
    }

    public static Intent findPermissionActivity(Context context) {
        Intent intent = null;
        int miuiVersion = getMiuiVersion();
        // Version 5 maps to the app-details settings screen, 6 and 7 to one permission editor, and
        // 8 and above to another. Any version below 8 not listed, including -1 from a failed read,
        // returns null at once.
        switch (miuiVersion) {
            case 5:
                intent = goToMiuiPermissionActivity_V5(context);
                break;
            case 6:
            case 7:
                intent = goToMiuiPermissionActivity_V6_V7(context);
                break;
            default:
                if (miuiVersion < 8) {
                    return null;
                } else {
                    intent = goToMiuiPermissionActivity_V8(context);
                }
                break;
        }

        // A built intent that no activity can handle is also reported as null.
        if (IntentUtils.isIntentAvailable(context, intent)) {
            return intent;
        }

        return null;
    }

    public static boolean canOpenXiaomiPermissionsActivity(Context appContext) {
        return findPermissionActivity(appContext) != null;
    }

    public static boolean tryOpenPermissionActivityXiaomi(Context appContext) {
        Intent intent = findPermissionActivity(appContext);
        if (IntentUtils.isIntentAvailable(appContext, intent)) {
            // Every intent built here carries FLAG_ACTIVITY_NEW_TASK, which is required when
            // starting an activity from a non-Activity context such as the application context.
            appContext.startActivity(intent);
            return true;
        } else {
            Log.e("intent is not available!");
        }

        return false;
    }

    private static Intent goToMiuiPermissionActivity_V5(Context context) {
        final String PACKAGE_NAME = context.getApplicationContext().getPackageName();
        // Uses the standard application-details settings action addressed to this package rather
        // than a vendor component.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", PACKAGE_NAME, null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent goToMiuiPermissionActivity_V6_V7(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.setClassName(componentName.getPackageName(), componentName.getClassName());
        intent.putExtra("extra_pkgname", context.getApplicationContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent goToMiuiPermissionActivity_V8(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // Differs from the version 6–7 builder only in the target activity class.
        ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.setClassName(componentName.getPackageName(), componentName.getClassName());
        intent.putExtra("extra_pkgname", context.getApplicationContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean canDrawOverlaysUsingReflectionXiaomi(@NonNull Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Calls the hidden checkOp by reflection with op number 24, the uid from
            // Binder.getCallingUid and this package. Any failure during lookup, invocation or
            // unboxing is logged and gives false.
            int result = (int) method.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e(e);
        }

        return false;
    }


    /**
     * Check does we should display a warning dialog when displaying pop up.
     * True when the MIUI version name contains "11".
     */
    public static boolean shouldRequestXiomiDisplayPopupDisabled() {
        boolean result = false;

        try {
            Class<?> spClzz = Class.forName("android.os.SystemProperties");
            Method method = spClzz.getMethod("get", String.class);
            // SystemProperties.get is static, so the class object passed as receiver is ignored.
            String version = (String)method.invoke(spClzz, "ro.miui.ui.version.name");
            if (version != null) {
                // Any value containing 11 counts: V11 gives true and V12 gives false. A null value
                // or any reflection failure leaves the result false.
                if (version.contains("11"))
                    result = true;
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }

}
