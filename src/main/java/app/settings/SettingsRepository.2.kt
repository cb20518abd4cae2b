package app.settings

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.data.AppPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Each read takes only the first value from dataStore.data, so callers get a one-time snapshot
 * rather than updates. All access runs on the injected dispatcher.
 */
internal class SettingsRepository(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher
) : AppPreferences {

    override suspend fun setLastActiveRideFirst(value: Boolean) {
        withContext(dispatcher) {
            // edit applies the change atomically and suspends until it is written to disk.
            dataStore.edit {
                it[KEY_LAST_ACTIVE_RIDE_FIRST] = value
            }
        }
    }

    override suspend fun isPushEnabled(): Boolean = withContext(dispatcher) {
        // Push counts as enabled when the key was never written.
        dataStore.data.map { it[KEY_PUSH_ENABLED] }.firstOrNull() ?: true
    }

    override suspend fun isTutorialShown(): Boolean = withContext(dispatcher) {
        // An unset key reads as true, so the tutorial counts as shown until something stores
        // false.
        dataStore.data.map { it[KEY_IS_TUTORIAL_SHOWN] }.firstOrNull() ?: true
    }

    override suspend fun getRegionCode(): String = withContext(dispatcher) {
        // A missing code yields an empty string, never null.
        dataStore.data.map { it[KEY_REGION_CODE] }.firstOrNull().orEmpty()
    }

    override suspend fun setBannerShown(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_IS_BANNER_SHOWN] = value
            }
        }
    }

    override suspend fun setPromoBannerShown(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_IS_PROMO_BANNER_SHOWN] = value
            }
        }
    }

    override suspend fun setLocationTracking(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_LOCATION_TRACKING] = value
            }
        }
    }

    override suspend fun setPermissionRequestNeeded(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_NEED_PERMISSION_REQUEST] = value
            }
        }
    }

    override suspend fun hasAcceptedTerms(): Boolean = withContext(dispatcher) {
        // Terms count as not accepted until the key is stored.
        dataStore.data.map { it[KEY_AGREED_ACCEPTED] }.firstOrNull() ?: false
    }

    override suspend fun setApsToken(value: String) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_APS_TOKEN] = value
            }
        }
    }

    override suspend fun getTokenExpiration(): Long = withContext(dispatcher) {
        // Returns 0 when no expiration has been stored.
        dataStore.data.map { it[KEY_TOKEN_EXPIRATION] }.firstOrNull() ?: 0L
    }

    override suspend fun isCardLinked(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[KEY_AUTO_LINKING_ENABLED] }.firstOrNull() ?: false
    }
}
