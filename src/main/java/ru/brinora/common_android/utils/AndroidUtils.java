/*
 * Static helpers that read device and configuration state from a Context: locale, installer,
 * battery, screen size, orientation and write-settings access. They also mute or unmute audio
 * streams through AudioManager. Methods branch on SDK_INT where the platform API changed. Several
 * return a fixed fallback (false, 50 or null) when the system supplies nothing.
 */
package ru.brinora.common_android.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public final class AndroidUtils {

  private AndroidUtils() {
  }

  public static Locale getCurrentLocale(final Context context) {
    // From API 24 the configuration holds a locale list, and index 0 is the primary locale. Older
    // versions expose a single locale field.
    if (Build.VERSION.SDK_INT >= 24) {
      return context.getResources().getConfiguration().getLocales().get(0);
    } else {
      return context.getResources().getConfiguration().locale;
    }
  }

  public static String getCurrentLocaleLang(final Context context) {
    return getCurrentLocale(context).getLanguage();
  }

  public static boolean isPlayStoreVersion(final Context context) {
    try {
      // Any non-empty installer package name yields true. A null or empty name, or an exception
      // from the lookup, yields false.
      return !TextUtils.isEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    } catch (final Exception e) {
      Log.e(e);
    }
    return false;
  }

  /**
   * Проверка подключения питания или зарядки устройства
   *
   * @param context контекст
   * @return На устройство подано питание или включена зарядка
   */
  public static boolean isPowerConnected(final Context context) {
    // Registering a null receiver for the sticky battery broadcast returns its last value without
    // subscribing.
    final Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    if (intent != null) {
      final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
      // A missing EXTRA_PLUGGED defaults to -1, and 0 means running on battery. Both give false.
      return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }
    return false;
  }

  /**
   * Получить уровень заряда батареи
   *
   * @return Уровень заряда батареи в процентах
   */
  public static float getBatteryLevel(final Context context) {
    final Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    if (batteryStatus == null) {
      return 50;
    }
    // The result is level divided by scale, as a percentage. For example, level 45 of scale 100
    // gives 45.0, and level 1 of scale 4 gives 25.0.
    final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

    // Fall back to 50% when level or scale is missing.
    return (level != -1 && scale != -1) ? level / (float) scale * 100.0f : 50;
  }

  /**
   * Получить разрешение экрана в виде строки
   *
   * @param context контекст
   * @return Разрешение экарана ширина x высота
   */
  public static String getResolutionToString(final Context context) {
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      // The width comes first, for example "1080 x 1920". null is returned only when the window
      // service is unavailable.
      return String.format("%s x %s", displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
    return null;
  }

  /**
   * Each stream goes through adjustAudioStreamVolume, so its version branch applies to all six
   * streams.
   */
  public static void muteAllUserStreams(final AudioManager audioManager, boolean mute) {
    adjustAudioStreamVolume(audioManager, AudioManager.STREAM_NOTIFICATION, mute); // уведомления
    adjustAudioStreamVolume(audioManager, AudioManager.STREAM_ALARM, mute);
    adjustAudioStreamVolume(audioManager, AudioManager.STREAM_MUSIC, mute);
    adjustAudioStreamVolume(audioManager, AudioManager.STREAM_RING, mute);
    adjustAudioStreamVolume(audioManager, AudioManager.STREAM_SYSTEM, mute);
    adjustAudioStreamVolume(audioManager, AudioManager.STREAM_VOICE_CALL, mute);
  }

  public static void adjustAudioStreamVolume(final AudioManager audioManager, final int stream, boolean mute) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Flags of 0 show no volume UI and play no sound. Before API 23 the older setStreamMute call
      // is used.
      audioManager.adjustStreamVolume(stream, mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    } else {
      audioManager.setStreamMute(stream, mute);
    }
  }


  public static boolean isAllowWriteSettings(final Context context) {
    // From API 23, write-settings access is a special grant checked with Settings.System.canWrite.
    // Earlier versions use an ordinary permission check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.System.canWrite(context);
    } else {
      return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
    }
  }

  public static boolean isCurrentPortraitMode(final Context context) {
    int orientation = context.getResources().getConfiguration().orientation;
    // Any value other than portrait counts as not portrait, including an undefined orientation.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // В данный момент ландшафтный режим
      return false;
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      // В данный момент в режиме портрета
      return true;
    }
    return false;
  }
}
