package ru.telvolin.analytics.sdk

import android.content.Context

internal class PrefsStorage(appContext: Context) : KeyValueStore2 {
    private val prefs = appContext.getSharedPreferences(
        "ru.telvolin.analytics.shared.prefs.filename",
        Context.MODE_PRIVATE
    )

    private val lock = Any()

    /**
     * A stored null falls back to the default, so a missing key and a cleared key read alike.
     */
    override fun getOrDefault(name: String, default: String?): String? =
        synchronized(lock) { prefs.getString(name, default) ?: default }

    override fun hasValue(name: String, value: String?): Boolean =
        synchronized(lock) {
            // A null or empty value stores null, which clears the key; the result is commit's
            // success flag, not whether a value existed.
            prefs.edit()
                .putString(name, if (value.isNullOrEmpty()) null else value)
                .commit()
        }
}
