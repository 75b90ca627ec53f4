/*
 * Backs the PrefsBase getters and editors with one private SharedPreferences file whose name each
 * subclass supplies. The file opens lazily on first use. That first opening attaches the listener
 * that forwards each changed key to notifyPrefChanged.
 */
package ru.brinora.common_android.core.prefs

import android.content.Context
import android.content.SharedPreferences

import ru.brinora.common_base.core.prefs.PrefsBase

/**
 * PrefsBase over the SharedPreferences file named [prefName]. Every change of that file, made
 * through any instance, is reported to the registered listeners.
 */
abstract class AndroidSystemPrefs(private val context: Context) : PrefsBase() {

    /**
     * Read only when prefs is first used, not during construction, so a subclass may compute it
     * from its own state.
     */
    abstract val prefName: String

    companion object {
        /**
         * Opens a file by name without attaching any change listener.
         */
        @JvmStatic
        fun getSharedPrefs(prefName: String, context: Context): SharedPreferences =
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    // SharedPreferences keeps its listeners weakly, so this one is held here.
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        notifyPrefChanged(key)
    }

    /**
     * Registration happens once, inside the lazy initializer.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).also {
            it.registerOnSharedPreferenceChangeListener(changeListener)
        }
    }

    override fun getBoolValue(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    override fun getIntValue(key: String, defValue: Int) = prefs.getInt(key, defValue)

    override fun getLongValue(key: String, defValue: Long) = prefs.getLong(key, defValue)

    override fun getFloatValue(key: String, defValue: Float) = prefs.getFloat(key, defValue)

    override fun getStringValue(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * apply() updates the in-memory values at once and writes the file in the background.
     */
    override fun editBoolValue(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun editIntValue(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    override fun editLongValue(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    override fun editFloatValue(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

    override fun editStringValue(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /**
     * Removes every key of this file in one edit.
     */
    override fun clearCurrentSettings() = prefs.edit().clear().apply()

    override fun registerPrefChangeNotifyListener(ignoredKeys: Set<String>, listener: () -> Unit) {
        prefs // opens the file, which attaches the change listener
        super.registerPrefChangeNotifyListener(ignoredKeys, listener)
    }
}
