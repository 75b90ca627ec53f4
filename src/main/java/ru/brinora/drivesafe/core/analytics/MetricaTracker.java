/*
 * Implements ILogger on the AppMetrica SDK by forwarding each event overload and logError to the
 * matching static YandexMetrica reporting call. The constructor activates the SDK with the given
 * API key, and the report calls rely on that activation.
 */
package ru.brinora.drivesafe.core.analytics;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Map;

public final class MetricaTracker implements ILogger {
    public MetricaTracker(Application app, String apiKey) {

        // Инициализация AppMetrica SDK.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(apiKey).build();
        YandexMetrica.activate(app, config);
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(app);
    }

    @Override
    public void logEvent(String eventName) {
        YandexMetrica.reportEvent(eventName);
    }

    @Override
    public void logEvent(String eventName, String jsonParams) {
        // jsonParams goes to the SDK unchanged as a raw JSON string.
        YandexMetrica.reportEvent(eventName, jsonParams);
    }

    @Override
    public void logEvent(String eventName, Map<String, Object> params) {
        YandexMetrica.reportEvent(eventName, params);
    }

    @Override
    public void logError(String message, Throwable e) {
        YandexMetrica.reportError(message, e);
    }
}
