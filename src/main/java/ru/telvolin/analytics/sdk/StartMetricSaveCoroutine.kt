/*
 * Copies the id and cookieMatchingId of the given DbSettings into a new DbSettingsEntity and
 * stores it through the repository's dbSettingsDao.
 */
package ru.telvolin.analytics.sdk

internal class StartMetricSaveCoroutine(
    private val repository: DeviceIdRepository,
    private val startMetric: DbSettings
) {

    internal suspend fun save() {
        repository.dbSettingsDao.savePreference(
            DbSettingsEntity(
                id = startMetric.id,
                cookieMatchingId = startMetric.cookieMatchingId
            )
        )
    }
}
