/*
 * Reports app launch timing to LoggerHelper. The first onStart in the process reports with isCold
 * false and clears the static flag, and after that every onCreate reports with isCold true. Each
 * report stops the shared AppLaunchTimer before reading its elapsed milliseconds.
 */
package ru.brinora.drivesafe.core.analytics;

public class AppLaunchLoggerController {
    /**
     * Static, so all instances share it, and it is cleared only once per process.
     */
    private static boolean mIsColdLaunch = true;
    private boolean isFirstLaunch = true;
    private final AppLaunchTimer appLaunchTimer = AppLaunchTimer.INSTANCE;

    private void trackColdLaunch(){
        appLaunchTimer.stop();
        trackAppLaunch(true, appLaunchTimer.getElapsedMs());
    }

    private void trackHotLaunch(){
        appLaunchTimer.stop();
        trackAppLaunch(false, appLaunchTimer.getElapsedMs());
    }

    private void trackAppLaunch(boolean isCold, long elapsedMs) {
        LoggerHelper.INSTANCE.trackAppLaunch(isCold, elapsedMs);
    }

    public void onCreate(boolean isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
        if (!isColdStart()) {
            trackColdLaunch();
        }
    }

    public void onStart() {
        if (mIsColdLaunch) {
            trackHotLaunch();
            mIsColdLaunch = false;
        }
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    /**
     * Checks, if cold start (yes)
     *
     * @return bool value
     */
    private boolean isColdStart() {
        return mIsColdLaunch;
    }
}
