package app.settings

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.data.AppPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.altavan.core_datastore.api.entity.GeoLocation

class SettingsRepository(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher,
    private val dataStore: DataStore<Preferences>
) : AppPreferences {

    private var location: GeoLocation? = null


    override suspend fun getAuthToken(): String? = withContext(dispatcher) {
        appDataStore.data.map { it[REFRESH_TOKEN] }.firstOrNull()
    }

    override suspend fun setVersionCode(code: Int) {
        withContext(dispatcher) {
            appDataStore.edit { it[APP_VERSION_CODE] = code }
        }
    }

    override suspend fun logout() {
        withContext(dispatcher) {
            // A missing count is stored as 0, so CARD_COMPARISON always ends up holding a value
            // after logout.
            val previous = appDataStore.data.map { it[SUBSCRIPTION_BANNER_SHOWS] }.firstOrNull() ?: 0
            appDataStore.edit { it[CARD_COMPARISON] = previous }
        }
    }

    // Runs on the injected data store, without switching the dispatcher.
    override suspend fun markMigrated() {
        dataStore.edit { it.remove(WELCOME_OFFERS_SHOWN) }
    }

    override suspend fun saveAppsFlyerUid(uid: String) {
        withContext(dispatcher) {
            appDataStore.edit { it[AF_ID] = uid }
        }
    }

    override suspend fun saveLocation(
        latitude: Double,
        longitude: Double,
    ) {
        withContext(dispatcher) {
            // Both values are written in one edit, so a reader never sees a new latitude paired
            // with an old longitude.
            appDataStore.edit {
                it[LATITUDE] = latitude
                it[LONGITUDE] = longitude
            }
        }
    }

    override suspend fun saveTokenExpiration(expiration: Long?) {
        withContext(dispatcher) {
            appDataStore.edit {
                // Null clears the stored expiration instead of keeping the previous one.
                if (expiration != null) it[LAST_TOKEN_UPDATE] = expiration else it.remove(LAST_TOKEN_UPDATE)
            }
        }
    }

    override suspend fun getCurrencyCode(): String = withContext(dispatcher) {
        // Empty string when no currency code has been stored.
        appDataStore.data.map { it[CURRENCY_CODE] }.firstOrNull() ?: ""
    }

    /**
     * Returns -1.0 to -1.0 unless both coordinates are stored; a lone LATITUDE still yields (-1.0,
     * -1.0).
     */
    override suspend fun getLastKnownCoordinates(): Pair<Double, Double> = withContext(dispatcher) {
        appDataStore.data.map { prefs ->
            val latitude = prefs[LATITUDE]
            val longitude = prefs[LONGITUDE]
            if (latitude != null && longitude != null) latitude to longitude else null
        }.firstOrNull() ?: (-1.0 to -1.0)
    }

    override suspend fun getSessionCount(): Int = withContext(dispatcher) {
        appDataStore.data.map { it[OPEN_APPLICATION_COUNT] }.firstOrNull() ?: 0
    }

    override suspend fun setAccessToken(token: String?) {
        withContext(dispatcher) {
            appDataStore.edit {
                // Passing null removes the access token.
                if (token != null) it[ACCESS_TOKEN] = token else it.remove(ACCESS_TOKEN)
            }
        }
    }

    override suspend fun isPushNotificationsEnabled(): Boolean = withContext(dispatcher) {
        // False until the key is first written.
        appDataStore.data.map { it[FREEZE_BANNER_CLOSED] }.firstOrNull() ?: false
    }


}
