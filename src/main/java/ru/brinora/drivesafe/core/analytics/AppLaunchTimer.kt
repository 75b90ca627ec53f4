/*
 * Times one app launch through a single shared timer whose elapsed value is read in milliseconds
 * after stop.
 */
package ru.brinora.drivesafe.core.analytics

import java.util.concurrent.TimeUnit

import ru.brinora.common_android.tools.Timer

object AppLaunchTimer {
    private val timerAppLaunch = Timer()

    fun start() : Unit
    {
        // Resetting first makes each launch count from zero instead of adding to an earlier run.
        timerAppLaunch.reset();
        timerAppLaunch.start();
    }

    fun stop() : Unit
    {
        timerAppLaunch.stop();
    }

    fun getElapsedMs() : Long {
        return timerAppLaunch.getElapsed(TimeUnit.MILLISECONDS);
    }
}
