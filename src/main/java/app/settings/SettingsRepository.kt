package app.settings

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.data.AppPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import ru.altavan.core_datastore.api.entity.GeoLocation

class SettingsRepository(
    private val application: Application,
    dataStoreFactory: SettingsDataStore,
    private val dispatcher: CoroutineDispatcher
) : AppPreferences {

    /**
     * Obtained once at construction and shared by every call.
     */
    private val dataStore = dataStoreFactory.getDataStore()
    /**
     * Held in memory only, never written to the data store, so it does not survive recreating this
     * repository.
     */
    private var location: GeoLocation? = null

    override suspend fun getLaunchCount(): Int {
        // Runs the read on the injected dispatcher, never on the caller's thread.
        return withContext(dispatcher) {
            // first() reads the current stored snapshot and stops collecting; a missing key reads
            // as 0.
            dataStore.data.activeDayCountFlow().first() ?: 0
        }
    }

    override suspend fun setCurrentActivityCount(count: Int) {
        withContext(dispatcher) {
            // edit runs as one atomic read-modify-write and suspends until the change is
            // persisted.
            dataStore.edit { prefs ->
                prefs.setActivityCount(count)
            }
        }
    }

    override suspend fun setMaxActivityCount(count: Int) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs.activityCountSetter(count)
            }
        }
    }

    override suspend fun getAuthToken(): String {
        return withContext(dispatcher) {
            // A missing key falls back to "RU".
            dataStore.data.regionCodeFlow().first() ?: "RU"
        }
    }

    override suspend fun setRegionCodeUpdated(isUpdated: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs.regionCodeUpdatedWriter(isUpdated)
            }
        }
    }

    override fun getGeoLocation(): GeoLocation? {
        return location
    }

    override suspend fun setPromoCode(value: String?) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs.coordinatesSaver(value)
            }
        }
    }

    override suspend fun isOnboardingComplete(): Boolean {
        return withContext(dispatcher) {
            // A missing key reads as false.
            dataStore.data.linkCardAvailableFlow().first() ?: false
        }
    }

    override suspend fun isNotificationsEnabled(): Boolean {
        return withContext(dispatcher) {
            dataStore.data.promoBannerClosedFlow().first() ?: false
        }
    }

    override suspend fun setDebugServerUrl(value: String) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs.debugServerUrlSetter(value)
            }
        }
    }

    override suspend fun setHidden(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs.promoBannerHiddenSetter(value)
            }
        }
    }

    override suspend fun clearSessionData() {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs.tariffOfferTimeSaver()
            }
        }
    }

    companion object
}
