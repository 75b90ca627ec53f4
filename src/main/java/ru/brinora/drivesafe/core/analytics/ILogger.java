/*
 * Analytics sink contract covering plain events, events with JSON-string or map parameters, and
 * error reports carrying a throwable.
 */
package ru.brinora.drivesafe.core.analytics;

import java.util.Map;

public interface ILogger {
    void logEvent(String eventName);

    void logEvent(String eventName, String jsonParams);

    void logEvent(String eventName, Map<String, Object> mapParams);

    void logError(String message, Throwable e);
}
