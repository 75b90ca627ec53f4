/*
 * Tells whether the user's chosen navigation app came to the foreground within a time window,
 * using the Android usage-stats service. It first looks at aggregated stats sorted by last use,
 * then falls back to raw foreground events; this app's own package is ignored in both. create
 * returns null when the service is unavailable.
 */
package ru.brinora.drivesafe.core;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.brinora.common_android.utils.Log;
import ru.brinora.drivesafe.core.analytics.LoggerHelper;
import ru.brinora.drivesafe.core.prefs.AppDsPrefs;

/** Resolves whether the default navigation app was recently in the foreground */
public final class GetRecentForegroundNavig {
    /**
     * Stateless, so one shared instance serves all sorts.
     */
    private static final RecentUseComparator recentUsageComparator = new RecentUseComparator();

    @NonNull
    private final UsageStatsManager usageStatsManager;
    /**
     * Reused for every event read, so calls on one instance share this buffer and concurrent calls
     * would overwrite each other's event.
     */
    private final UsageEvents.Event cacheUsageEvent = new UsageEvents.Event();

    private GetRecentForegroundNavig(@NonNull UsageStatsManager usageStatsManager) {
        this.usageStatsManager = usageStatsManager;
    }

    @Nullable
    public static GetRecentForegroundNavig create(@NonNull final Context context) {
        // A null service is reported and yields null, so callers must handle a missing detector.
        final UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            LoggerHelper.sendErrorReport(new Exception("UsageStateManager null"));
            return null;
        } else {
            return new GetRecentForegroundNavig(usageStatsManager);
        }
    }

    // Detects whether the default map app is open
    boolean isNavigAppForeground(@NonNull final Context context,
                                 long minusTimeMillis,
                                 @NonNull final AppDsPrefs defaultPrefs) {

        // minusTimeMillis is passed as the query begin time, so it is an absolute epoch time, not
        // a duration.
        final String defaultMapNavig = defaultPrefs.getDefaultMapNavig();

        // Is map App Fg
        final String pkg1 = getRecentUsedPackageExceptSelfPackage(context, minusTimeMillis);
        String pkg2 = null;

        // Package names are compared case-insensitively.
        boolean isMapAppFg = pkg1 != null && pkg1.equalsIgnoreCase(defaultMapNavig);
        if (!isMapAppFg) {
            // The event scan runs only when the stats lookup misses; otherwise pkg2 stays null and
            // appears as null in the log.
            pkg2 = getRecentUsedPackageBasedOnEvents(context, minusTimeMillis);
            isMapAppFg = pkg2 != null && pkg2.equalsIgnoreCase(defaultMapNavig);
        }
        if (isMapAppFg) {
            return true;
        }

        // Both candidates are logged when neither matches.
        final String msg = "pkg1: " + pkg1 + ", " + "pkg2: " + pkg2;
        Log.e(msg);

        return false;
    }

    @Nullable
    private String getRecentUsedPackageExceptSelfPackage(@NonNull final Context context,
                                                         long minusTimeMillis) {
        long curTime = System.currentTimeMillis();
        final List<UsageStats> recentTimeUse =
                usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, minusTimeMillis, curTime);

        // A null or empty result gives null.
        if (recentTimeUse != null && !recentTimeUse.isEmpty()) {
            // Sorted in place, newest first, so the first entry that is not this app is the most
            // recently used other package.
            Collections.sort(recentTimeUse, recentUsageComparator);
            //Find most recently used app other than this one
            final String selfPkgName = context.getPackageName();

            for (UsageStats usageStats : recentTimeUse) {
                if (!(usageStats.getPackageName().equalsIgnoreCase(selfPkgName))) {
                    return usageStats.getPackageName();
                }
            }
        }
        return null;
    }

    @Nullable
    private String getRecentUsedPackageBasedOnEvents(@NonNull final Context context,
                                                     long minusTimeMillis) {
        long curTime = System.currentTimeMillis();
        final String selfPkgName = context.getPackageName();

        final UsageEvents events = usageStatsManager.queryEvents(minusTimeMillis, curTime);

        String resultPkgName = null;

        // Every event in the window is read; each MOVE_TO_FOREGROUND event for another package
        // replaces the result, so the last one read wins.
        while (events.hasNextEvent()) {
            events.getNextEvent(cacheUsageEvent);
            final boolean isResumed = cacheUsageEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND;
            if (isResumed && !(cacheUsageEvent.getPackageName().equalsIgnoreCase(selfPkgName))) {
                resultPkgName = cacheUsageEvent.getPackageName();
            }
        }
        return resultPkgName;
    }

    static class RecentUseComparator implements Comparator<UsageStats> {
        @Override
        public int compare(final UsageStats lhs, final UsageStats rhs) {
            // Newest first: lastTimeUsed values of 2000 and 1000 give -1, putting 2000 ahead.
            // Explicit comparisons avoid the overflow that subtracting longs and casting to int
            // could cause.
            return (lhs.getLastTimeUsed() > rhs.getLastTimeUsed()) ? -1 : (lhs.getLastTimeUsed() == rhs.getLastTimeUsed()) ? 0 : 1;
        }
    }
}
