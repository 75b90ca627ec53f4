/*
 * Each method returns at once, and nothing is kept, not even the config given to activate.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the AppMetrica SDK (not served): reports go nowhere; nothing leaves the device.
 */
public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
    }

    public static void reportEvent(String eventName, String jsonValue) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
    }

    public static void reportError(String message, Throwable error) {
    }

    public static void reportUnhandledException(Throwable exception) {
    }

    public static void reportUserProfile(com.yandex.metrica.profile.UserProfile profile) {
    }
}
