/*
 * Finds installed launcher activities whose package name contains a known navigation package, and
 * opens either the chosen app or the saved default. Static helpers query the PackageManager,
 * filter the results against the fixed mNavApps table, and send a package either to a dedicated
 * AppLauncherUtils launcher or to a generic ACTION_SEND intent. The singleton instance builds
 * AppHolderItem lists with sized icon bitmaps and keeps them in a ComponentName-keyed cache until
 * dropApplicationCache recycles them. Default-app choices are read from
 * AndroidDsPreferenceManager.
 */
package ru.brinora.drivesafe.core.appsnavigator;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.brinora.common_android.utils.IntentUtils;
import ru.brinora.common_base.Timber;
import ru.brinora.common_base.models.LatLng;
import ru.brinora.common_base.utils.StringUtils;
import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.core.analytics.LoggerHelper;
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager;

public class AppNavigateManager {

    public static final String PACKAGE_YANDEX_MAPS = "ru.yandex.yandexmaps";
    public static final String PACKAGE_SYGIC = "com.sygic.aura";
    public static final String PACKAGE_WAZE = "com.waze";
    public static final String PACKAGE_HERE_WEGO = "com.here.app.maps";
    static final String ACTION_YANDEX_NAVIGATION = "ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP";
    static final String PACKAGE_YANDEX_NAVI = "ru.yandex.yandexnavi";

    private static final int INITIAL_ICON_CACHE_CAPACITY = 50;

    /**
     * Keys are matched against installed package names, as substrings in the filters and ignoring
     * case in canOpenDefaultNavigApp.
     */
    private static final Map<String, String> mNavApps;
    /**
     * Keyed by package plus activity class. It holds the icon and bitmap built for each supported
     * app until dropApplicationCache recycles and clears them.
     */
    private final Map<ComponentName, AppHolderItem> mAppInfoCache = new HashMap<>(INITIAL_ICON_CACHE_CAPACITY);

    static {
        final Map<String, String> tmpMap = new HashMap<>();
        tmpMap.put("ru.yandex.yandexmaps", "Yandex Maps");
        tmpMap.put("ru.yandex.yandexnavi", "Yandex Navigator");
        tmpMap.put("com.google.android.apps.maps", "Google Maps");
        tmpMap.put("cityguide.probki.net", "CityGuide");
        tmpMap.put("com.cdcom.naviapps.progorod", "Progorod");
        tmpMap.put(PACKAGE_WAZE, "Waze - GPS, Maps & Traffic");
        tmpMap.put(PACKAGE_HERE_WEGO, "HERE WeGo");
        tmpMap.put(PACKAGE_SYGIC, "Sygic Navigation");
        mNavApps = Collections.unmodifiableMap(tmpMap);
    }

    /**
     * A BitmapDrawable shorter than iconSize is copied unscaled. A taller one is scaled to an
     * iconSize square without filtering, so 192x192 with iconSize 96 becomes 96x96. Other
     * drawables are drawn onto a new ARGB_8888 square.
     */
    private static Bitmap createBitmap(Drawable drawable, int iconSize) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap.getHeight() < iconSize) {
                return copyBitmap(bitmap);
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false);
            // createScaledBitmap can return the source itself when no scaling is needed, as with a
            // 96x96 bitmap and iconSize 96. Copying in that case keeps the result separate from
            // the drawable's own bitmap, which matters because dropApplicationCache recycles
            // cached bitmaps.
            return scaled == bitmap ? copyBitmap(bitmap) : scaled;
        }

        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable fills the square.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap copyBitmap(Bitmap source) {
        // getConfig can be null, so ARGB_8888 is the fallback; the copy is immutable.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        return source.copy(config, false);
    }

    /**
     * Returns false when tryOpenStaticNavigationIntentApp matched the saved default, and true
     * otherwise, whether or not the Google Maps fallback ran. The fallback's own result is
     * ignored.
     */
    public static boolean openSuitableMapAppWithoutAppList(Context context, @Nullable LatLng latLng, boolean fallbackToGoogleMaps) {
        boolean isOpened = tryOpenStaticNavigationIntentApp(new AndroidDsPreferenceManager(context).getAppDsPrefs().getDefaultMapNavig(), context, latLng);
        if (isOpened) {
            return false;
        }
        if (fallbackToGoogleMaps) {
            AppLauncherUtils.runGoogleMaps(context, latLng);
        }
        return true;
    }

    public static boolean openSuitableMapAppWithoutAppList(Context context, boolean fallbackToGoogleMaps) {
        return openSuitableMapAppWithoutAppList(context, null, fallbackToGoogleMaps);
    }

    /**
     * Lists every launcher activity, meaning ACTION_MAIN with CATEGORY_LAUNCHER. A query failure
     * is logged, reported through LoggerHelper and turned into null, which callers treat as no
     * apps.
     */
    private static List<ResolveInfo> getSystemIntents(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            return context.getPackageManager().queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            Timber.e(e);
            LoggerHelper.sendErrorReport(e);
            return null;
        }
    }

    /**
     * resInfos is the raw launcher list and may be null. resInfosNew is the subset whose package
     * matched a known key, and packages holds those matching names in the same order.
     */
    public static class FetchSystemApps {
        final List<ResolveInfo> resInfos;
        final List<ResolveInfo> resInfosNew;
        final List<String> packages;

        FetchSystemApps(List<String> packages, List<ResolveInfo> resInfos, List<ResolveInfo> resInfosNew) {
            this.packages = packages;
            this.resInfos = resInfos;
            this.resInfosNew = resInfosNew;
        }
    }

    private static FetchSystemApps fetchSystemApps(Context context) {
        List<ResolveInfo> resInfos = getSystemIntents(context);
        List<String> packages = new ArrayList<>();
        // The filtered list starts as a copy, so non-matching entries can be removed while the
        // original list is iterated without a ConcurrentModificationException.
        List<ResolveInfo> resInfosNew = resInfos == null ? new ArrayList<>() : new ArrayList<>(resInfos);
        if (resInfos != null && !resInfos.isEmpty()) {
            for (ResolveInfo ri : resInfos) {
                final String crrPkg = ri.activityInfo.packageName;
                boolean removeItem = true;
                for (Map.Entry<String, String> id : mNavApps.entrySet()) {
                    // Because this is a substring match, a package such as
                    // ru.yandex.yandexmaps.debug also counts. Each matching activity adds its
                    // package, so a package with two launcher activities appears twice.
                    if (crrPkg.contains(id.getKey())) {
                        removeItem = false;
                        break;
                    }
                }
                if (!removeItem) {
                    packages.add(crrPkg);
                } else {
                    resInfosNew.remove(ri);
                }
            }
        }
        return new FetchSystemApps(packages, resInfos, resInfosNew);
    }

    /**
     * True only when the saved default is non-empty, equals a known key ignoring case, and that
     * exact saved string is an installed package.
     */
    private static boolean canOpenDefaultNavigApp(Context context) {
        String mapApp = new AndroidDsPreferenceManager(context).getAppDsPrefs().getDefaultMapNavig();
        if (StringUtils.isNullOrEmpty(mapApp)) {
            return false;
        }
        for (Map.Entry<String, String> id : mNavApps.entrySet()) {
            if (id.getKey().equalsIgnoreCase(mapApp) && IntentUtils.isPackageInstalled(context, mapApp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when a default app is flagged as set and can be opened; otherwise returns the
     * filtered launcher list.
     */
    public static FetchSystemApps getCompatibleApps(Context context) {
        FetchSystemApps systemApps = null;
        boolean flag = new AndroidDsPreferenceManager(context).getAppDsPrefs().isDefaultNavigMapSet();
        if (!(flag && canOpenDefaultNavigApp(context))) {
            systemApps = fetchSystemApps(context);
        }
        return systemApps;
    }

    private static boolean tryOpenStaticNavigationIntentApp(String app, Context context) {
        return tryOpenStaticNavigationIntentApp(app, context, null);
    }

    /**
     * Matches app exactly against the packages that have dedicated launchers. Yandex Maps returns
     * its launcher's result, every other matched case returns true even if the launch failed, and
     * an empty or unknown package returns false.
     */
    public static boolean tryOpenStaticNavigationIntentApp(String app, Context context, @Nullable LatLng latLng) {
        if (StringUtils.isNullOrEmpty(app)) {
            return false;
        }
        switch (app) {
            case PACKAGE_YANDEX_MAPS:
                return AppLauncherUtils.runYandexMaps(context, latLng);
            case PACKAGE_YANDEX_NAVI:
                AppLauncherUtils.runYandexNavigator(context, latLng);
                return true;
            case "com.google.android.apps.maps":
                AppLauncherUtils.runGoogleMaps(context, latLng);
                return true;
            case "com.sygic.aura":
                AppLauncherUtils.runSygicNavigation(context, latLng);
                return true;
            case "cityguide.probki.net":
                AppLauncherUtils.runCityGuide(context, true, latLng);
                return true;
            case "net.probki.geonet":
                AppLauncherUtils.runCityGuide(context, false, latLng);
                return true;
            case PACKAGE_WAZE:
                AppLauncherUtils.runWaze(context, latLng);
                return true;
            case PACKAGE_HERE_WEGO:
                AppLauncherUtils.runHereMaps(context, latLng);
                return true;
        }
        return false;
    }

    /**
     * Packages missing from the switch fall through to invokeApp, which targets the picked
     * ResolveInfo's activity.
     */
    public static void invokeApplication(Context context, String packageName, ResolveInfo ri) {
        boolean isOpened = tryOpenStaticNavigationIntentApp(packageName, context);
        if (isOpened) {
            return;
        }
        invokeApp(context, packageName, ri);
    }

    /**
     * Targets the exact launcher activity with ACTION_SEND and text/plain but no extras. A missing
     * activity is only logged.
     */
    private static void invokeApp(Context context, String packageName, ResolveInfo ri) {
        Intent launchIntent = new Intent();
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
        launchIntent.setAction(Intent.ACTION_SEND);
        launchIntent.setType("text/plain");
        launchIntent.setPackage(packageName);
        try {
            context.startActivity(launchIntent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
        }
    }

    private AppNavigateManager() {
    }

    /**
     * The nested holder class is initialized on first access, which creates the single instance
     * lazily.
     */
    public static AppNavigateManager getInstance() {
        return AppNavigateManagerHolder.HOLDER_INSTANCE;
    }

    /**
     * Already-returned AppHolderItems share these bitmaps, so after this call they hold recycled
     * bitmaps that must not be drawn.
     */
    public synchronized void dropApplicationCache() {
        for (Map.Entry<ComponentName, AppHolderItem> ai : mAppInfoCache.entrySet()) {
            final Bitmap bmp = ai.getValue().getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        mAppInfoCache.clear();
    }

    /**
     * Reuses the cached Drawable for a component seen before, so loadIcon is not called again.
     */
    private Drawable getApplicationInfoIcon(ComponentName cn, PackageManager pm, ResolveInfo ri) {
        AppHolderItem cachedInfo = mAppInfoCache.get(cn);
        if (cachedInfo == null) {
            return ri.activityInfo.loadIcon(pm);
        }
        return cachedInfo.getIcon();
    }

    public ArrayList<AppHolderItem> getSupportedNavigApps(Context c) {
        final PackageManager pm = c.getPackageManager();
        ArrayList<AppHolderItem> supportedApps = new ArrayList<>();
        List<ResolveInfo> resInfos = getSystemIntents(c);
        if (resInfos == null || resInfos.isEmpty()) {
            return supportedApps;
        }
        // getDimension returns pixels and the cast drops the fraction, so 47.9 becomes 47.
        final int iconSize = (int) c.getResources().getDimension(R.dimen.app_icon_size);
        for (ResolveInfo ri : resInfos) {
            String crrPkg = ri.activityInfo.packageName;
            for (Map.Entry<String, String> id : mNavApps.entrySet()) {
                // Each match builds a fresh AppHolderItem with a new bitmap and replaces any
                // cached entry for the same component.
                if (crrPkg.contains(id.getKey())) {
                    AppHolderItem appHolder;
                    ComponentName cn;
                    // The label comes from the installed app, not from the names in mNavApps.
                    appHolder = new AppHolderItem(crrPkg, ri.loadLabel(pm).toString(), ri.activityInfo.name);
                    cn = new ComponentName(appHolder.pkgName, appHolder.activity);
                    final Drawable d = getApplicationInfoIcon(cn, pm, ri);
                    appHolder.setBitmap(createBitmap(d, iconSize));
                    appHolder.setIcon(d);
                    mAppInfoCache.put(cn, appHolder);
                    supportedApps.add(appHolder);
                }
            }
        }
        return supportedApps;
    }

    public static class AppNavigateManagerHolder {
        static final AppNavigateManager HOLDER_INSTANCE = new AppNavigateManager();
    }

    public interface AppLaunchListener {
        void onBeforeMapAppLaunch(final LatLng latLng);

        void onAfterReadyStartApp(final LatLng latLng);
    }
}
