/*
 * Keeps install identifiers in key-value preferences and the cookie-matching id in a preference
 * row. saveState and getState use the same three keys, so a value passed to saveState is what
 * getState looks up under that key. putString keeps the stored row id while replacing the
 * cookie-matching id.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.withContext

internal class DeviceIdRepository(
    private val dispatchers: DispatcherProvider,
    internal val dbSettingsDao: PreferenceStore,
    private val keyValueSource: PrefsStorage,
) : EventStorage {
    override fun saveState(config: InitInfo) {
        val installId = config.installId
        val appSetId = config.appSetId
        val appVersion = config.appVersionName

        keyValueSource.hasValue("ru.telvolin.analytics.shared.prefs.KEY_INSTALL_ID", installId)
        keyValueSource.hasValue("ru.telvolin.analytics.shared.prefs.KEY_APP_SET_ID", appSetId)
        keyValueSource.hasValue("ru.telvolin.analytics.shared.prefs.KEY_APP_VERSION_NAME", appVersion)
    }

    /**
     * With no stored preference row, the id falls back to 0 and the cookie-matching id to null.
     */
    override fun getConfig(): DbSettings {
        val settings = dbSettingsDao.getPreference()

        return DbSettings(settings?.cookieMatchingId, settings?.id ?: 0)
    }

    /**
     * getConfig runs on the caller's thread; only the write is moved to the provider's dispatcher.
     */
    override suspend fun putString(cookieMatchingId: String) {
        val settings = getConfig()
        val updatedSettings = DbSettings(cookieMatchingId, settings.id)

        withContext(dispatchers.getDispatcher()) {
            dbSettingsDao.savePreference(DbSettingsEntity(updatedSettings.id, updatedSettings.cookieMatchingId))
        }
    }

    override fun getState(): InitInfo {
        val installId = keyValueSource.getOrDefault("ru.telvolin.analytics.shared.prefs.KEY_INSTALL_ID", null)
        val appSetId = keyValueSource.getOrDefault("ru.telvolin.analytics.shared.prefs.KEY_APP_SET_ID", null)
        val appVersionName = keyValueSource.getOrDefault("ru.telvolin.analytics.shared.prefs.KEY_APP_VERSION_NAME", null)

        return InitInfo(installId, appSetId, appVersionName)
    }
}
