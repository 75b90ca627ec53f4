/*
 * Polls, on a dedicated background thread every five seconds, whether a navigation app is in the
 * foreground during a trip, and fires a listener once it has been absent on two checks in a row.
 * The owner sets the listener, calls scheduleAutoAppClose to start polling, and calls stop to drop
 * pending checks. Polling starts only when the close-with-navigation setting is on and usage-stats
 * access is granted.
 */
package ru.brinora.drivesafe.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager;
import ru.brinora.common_android.utils.PermissionUtils;
import ru.brinora.common_android.utils.ViewUtils;
import ru.brinora.common_base.core.prefs.IPreferenceManager;
import ru.brinora.drivesafe.core.prefs.AppDsPrefs;

public final class AutoCloseNavigationScheduler {
  /** Проверять состояние по времени. В милисекундах */
  private final static long TIMEOUT_CHECK_INTERVAL = 5000;

  private final IPreferenceManager preferenceManager;

  /**
   * Records that the previous check already found navigation absent, so a single miss does not
   * trigger closing.
   */
  private boolean repeatCheckAppIsNotForeground = false;

  private Handler handler = null;

  private final GetRecentForegroundNavig getRecentForegroundNavig;

  private OnNavigationAppCloseListener onNavigationAppCloseListener;

  AutoCloseNavigationScheduler(Context applicationContext) {
    preferenceManager = new AndroidPreferenceManager(applicationContext);
    // When this is null, scheduleAutoAppClose returns at once and no polling happens.
    getRecentForegroundNavig = GetRecentForegroundNavig.create(applicationContext);
  }

  /** Задать callback при выходе из ДС по навигации */
  void setAutoCloseScheduler(OnNavigationAppCloseListener onNavigationAppCloseListener) {
    this.onNavigationAppCloseListener = onNavigationAppCloseListener;
  }

  /**
   * Метод для очистки HandlerThread.
   */
  public void stop() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    ViewUtils.stopHandler(handler);
  }

  /**
   * Закрывать ДС вместе с навигацией
   *
   * @param appPrefs Настрокий ДС
   */
  void scheduleAutoAppClose(Context context, AppDsPrefs appPrefs) {
    if (getRecentForegroundNavig == null) {
      return;
    }

    Context applicationContext = context.getApplicationContext();
    if (!appPrefs.isFinishAppOnCloseNavig()
        || PermissionUtils.needPermissionForGetUsageStats(applicationContext)) {
      return;
    }

    /*
     * Навигатор учитывается, только если был открыт не раньше чем за 5 секунд
     * до старта поездки.
     */
    final long fixedStartTime = preferenceManager.getCommonPrefs().getTripTimeStart()
        - TIMEOUT_CHECK_INTERVAL;

    HandlerThread thread = new HandlerThread("FinishAppWhenNavigationClose");
    thread.start();

    final Looper looper = thread.getLooper();
    final Handler mServiceHandler = new Handler(looper);
    handler = mServiceHandler;
    // The first check runs 5 s after scheduling. The runnable runs on the new thread, so the
    // listener is also called there and not on the main thread.
    mServiceHandler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            final boolean isNavigNotUsed = getRecentForegroundNavig != null
                && !getRecentForegroundNavig.isNavigAppForeground(
                    context, fixedStartTime, appPrefs);
            // Вычисление триггера.
            boolean needClose = false;
            // Example: checks at 5 s and 10 s both find navigation absent. The first sets the flag
            // and reposts; the second closes, clears the flag and posts nothing, so polling ends.
            // A foreground result clears the flag and polling continues.
            if (isNavigNotUsed && repeatCheckAppIsNotForeground) {
              needClose = true;
              repeatCheckAppIsNotForeground = false;
            } else {
              // Переприсвоение флага.
              repeatCheckAppIsNotForeground = isNavigNotUsed;
              mServiceHandler.postDelayed(this, TIMEOUT_CHECK_INTERVAL);
            }

            if (needClose && onNavigationAppCloseListener != null) {
              onNavigationAppCloseListener.onCloseNavigationApp();
            }
          }
        },
        TIMEOUT_CHECK_INTERVAL);
  }

  public interface OnNavigationAppCloseListener {
    void onCloseNavigationApp();
  }
}
