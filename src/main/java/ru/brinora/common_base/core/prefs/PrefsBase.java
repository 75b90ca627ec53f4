package ru.brinora.common_base.core.prefs;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A key-value settings store. Implementations keep the values and call {@link #notifyPrefChanged}
 * when a stored value changes; each registered listener then runs, unless the key is among the
 * keys it was registered to ignore or changes are ignored altogether.
 */
public abstract class PrefsBase {

    private final Map<Function0<Unit>, Set<String>> listeners = new ConcurrentHashMap<>();

    private volatile boolean ignorePrefChanges = false;

    public abstract boolean getBoolValue(String key, boolean defValue);

    public abstract int getIntValue(String key, int defValue);

    public abstract long getLongValue(String key, long defValue);

    public abstract float getFloatValue(String key, float defValue);

    public abstract String getStringValue(String key, String defValue);

    public abstract void editBoolValue(String key, boolean value);

    public abstract void editIntValue(String key, int value);

    public abstract void editLongValue(String key, long value);

    public abstract void editFloatValue(String key, float value);

    public abstract void editStringValue(String key, String value);

    /** Removes every value of this store. */
    public abstract void clearCurrentSettings();

    /**
     * @param ignoredKeys changes of these keys do not run the listener
     */
    public void registerPrefChangeNotifyListener(Set<String> ignoredKeys, Function0<Unit> listener) {
        listeners.put(listener, ignoredKeys);
    }

    public void registerPrefChangeNotifyListener(Function0<Unit> listener) {
        registerPrefChangeNotifyListener(Collections.<String>emptySet(), listener);
    }

    /** While true, no listener runs. */
    public void setIgnorePrefChanges(boolean ignore) {
        ignorePrefChanges = ignore;
    }

    protected void notifyPrefChanged(String key) {
        if (ignorePrefChanges) {
            return;
        }
        for (Map.Entry<Function0<Unit>, Set<String>> entry : listeners.entrySet()) {
            if (key == null || !entry.getValue().contains(key)) {
                entry.getKey().invoke();
            }
        }
    }
}
