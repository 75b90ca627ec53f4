/*
 * Static launchers that each open one navigation app, either for a destination or, when latLng is
 * null, without one. Most build a view or send intent limited to the app's package, start it with
 * FLAG_ACTIVITY_NEW_TASK, and return false when the start throws ActivityNotFoundException.
 * AppNavigateManager picks which launcher to call by package name.
 */
package ru.brinora.drivesafe.core.appsnavigator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Locale;

import ru.brinora.common_android.utils.IntentUtils;
import ru.brinora.common_android.utils.Log;
import ru.brinora.common_base.models.LatLng;

public final class AppLauncherUtils {

    /**
     * Both branches return the result of IntentUtils.startActivitySafely. A null latLng sends a
     * bare ACTION_VIEW intent limited to the Sygic package.
     */
    public static boolean runSygicNavigation(Context context, @Nullable LatLng latLng) {
        Intent intent = null;
        if (latLng == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(AppNavigateManager.PACKAGE_SYGIC);
            return IntentUtils.startActivitySafely(context, intent);
        } else {
            String uri = AppNavigateManager.PACKAGE_SYGIC + "://coordinate|" + latLng.getLng() + "|" + latLng.getLat() + "|drive";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            return IntentUtils.startActivitySafely(context, intent);
        }
    }

    public static boolean runGoogleMaps(Context context, @Nullable LatLng latLng) {
        boolean runStatus = true;
        // Coordinates are turned into strings first, so lat 55.7, lng 37.6 gives
        // google.navigation:q=55.7,37.6&mode=d.
        String placeString = latLng != null ? String.format(Locale.US, "google.navigation:q=%s,%s&mode=d", String.valueOf(latLng.getLat()), String.valueOf(latLng.getLng())) : "google.navigation:mode=d";
        Uri intentUri = Uri.parse(placeString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mapIntent.setPackage("com.google.android.apps.maps");

        // A null resolution means no activity in the Google Maps package handles the intent, so
        // false is returned without trying the start.
        if (mapIntent.resolveActivity(context.getPackageManager()) == null) {
            runStatus = false;
        } else {
            try {
                context.startActivity(mapIntent);
            } catch (ActivityNotFoundException ex) {
                runStatus = false;
            }
        }
        return runStatus;
    }

    public static boolean runHereMaps(Context context, @Nullable LatLng latLng) {
        boolean flag = true;
        // Uses a plain geo URI limited to the HERE WeGo package; without a destination the URI is
        // just geo.
        String placeString = latLng != null ? String.format(Locale.US, "geo:%s,%s", String.valueOf(latLng.getLat()), String.valueOf(latLng.getLng())) : "geo";
        Uri intentUri = Uri.parse(placeString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mapIntent.setPackage(AppNavigateManager.PACKAGE_HERE_WEGO);
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            flag = false;
        }
        return flag;
    }

    public static boolean runWaze(Context context, @Nullable LatLng latLng) {
        boolean flag = true;
        String placeString = latLng != null ? String.format(Locale.US, "waze://?ll=%s,%s&navigate=yes", String.valueOf(latLng.getLat()), String.valueOf(latLng.getLng())) : "waze://?z=6";
        Uri intentUri = Uri.parse(placeString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mapIntent.setPackage(AppNavigateManager.PACKAGE_WAZE);
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            flag = false;
        }
        return flag;
    }

    public static boolean runYandexMaps(Context context, @Nullable LatLng latLng) {
        boolean runStatus = true;
        // The destination is appended after the tilde in rtext, so 59.9, 30.3 gives
        // ...~59.9,30.3&rtt=auto.
        String placeString = latLng != null ? String.format(Locale.US, "yandexmaps://maps.yandex.ru/?rtext=55.745719,37.604337~%s,%s&rtt=auto", String.valueOf(latLng.getLat()), String.valueOf(latLng.getLng())) : "yandexmaps://maps.yandex.ru/?z=11&l=map";
        Uri intentUri = Uri.parse(placeString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No package is set, so any installed handler of the yandexmaps scheme can receive the
        // intent.
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            runStatus = false;
        }
        return runStatus;
    }

    /**
     * isCityGuide picks between the two package names. Any exception, not only
     * ActivityNotFoundException, is logged and turned into false.
     */
    public static boolean runCityGuide(Context context, boolean isCityGuide, @Nullable LatLng latLng) {
        String cmd = null;
        if (latLng != null) {
            cmd = String.format(Locale.US, "setroute 1 %s %s", String.valueOf(latLng.getLat()), String.valueOf(latLng.getLng()));
        }
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("vnd.android.cursor.item/vnd.net.probki.cityguide.cmd");
            intent.setPackage(isCityGuide ? "cityguide.probki.net" : "net.probki.geonet");
            if(cmd != null){
                // For lat 55.7, lng 37.6 the text is cgcmd delroute setroute 1 55.7 37.6. With no
                // destination no extra is attached.
                intent.putExtra(Intent.EXTRA_TEXT, "cgcmd delroute " + cmd);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            Log.e(ex);
            return false;
        }
    }

    /**
     * The destination travels as lat_to and lon_to extras on the BUILD_ROUTE_ON_MAP action;
     * without one, only the action and package are sent.
     */
    public static boolean runYandexNavigator(Context context, @Nullable LatLng latLng) {
        Intent intent = new Intent(AppNavigateManager.ACTION_YANDEX_NAVIGATION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(AppNavigateManager.PACKAGE_YANDEX_NAVI);
        if (latLng != null) {
            intent.putExtra("lat_to", latLng.getLat());
            intent.putExtra("lon_to", latLng.getLng());
        }
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            return false;
        }
        return true;
    }
}
