package ru.telvolin.analytics.sdk

class StartMetricSaveCoroutine(
    private val repository: StorageHolder,
    private val startMetric: SettingsRecord
) {

    /**
     * Persists the single start metric record under its own key through the preference store.
     */
    internal suspend fun save() {
        repository.preferenceStore.savePreference(
            DbSettingsEntity(
                key = startMetric.key,
                value = startMetric.value
            )
        )
    }
}
