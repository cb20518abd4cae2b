package app.settings

import android.app.Application
import app.data.AppPreferences
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.altavan.core_datastore.api.entity.GeoLocation
import ru.altavan.core_datastore.api.entity.TestToggle

// Keeps the app's preferences in a data store: tokens, regions, toggles, location, counters and flags.
class SettingsRepository(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher,
    private val dataStore: DataStore<Preferences>,
) : AppPreferences {

    /**
     * Held in memory only, never written to the data store; reading it before saveGeoLocation
     * throws.
     */
    private lateinit var location: GeoLocation

    override suspend fun getDeviceToken(): String = withContext(dispatcher) {
        dataStore.data.map { it[PreferencesKeys.AppsFlyerUid] }.first() ?: ""
    }

    override suspend fun saveRefreshToken(refreshToken: String?) {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.RefreshToken] = refreshToken.orEmpty()
                // Both values go in one edit, so the token and its save time are stored together;
                // a null token is stored as an empty string.
                it[PreferencesKeys.SaveTokensTimeMills] = stubNowString()
            }
        }
    }

    override suspend fun getSavedRegions(): List<String> = withContext(dispatcher) {
        // Regions come from the string set under ProfileId, so clearing ProfileId also empties
        // this list; an absent key gives an empty list.
        dataStore.data.map { it[PreferencesKeys.ProfileId] }.first()?.toList() ?: emptyList()
    }

    override suspend fun getLastSyncTime(): Long = withContext(dispatcher) {
        // 0 means no time has been stored yet.
        dataStore.data.map { it[PreferencesKeys.DefferTime] }.first() ?: 0
    }

    override suspend fun getActiveDayCount(): Int = withContext(dispatcher) {
        dataStore.data.map { it[PreferencesKeys.ActiveDayCount] }.first() ?: 0
    }

    override suspend fun setActiveDayCount(dayCount: Int) {
        withContext(dispatcher) {
            dataStore.edit {
                // Written in the same edit as the count, so the two always change together.
                it[PreferencesKeys.LastActiveTime] = stubNowString()
                it[PreferencesKeys.ActiveDayCount] = dayCount
            }
        }
    }

    override suspend fun getTelvoFen(): List<TestToggle> = withContext(dispatcher) {
        val telvoFenJson = dataStore.data.map { it[PreferencesKeys.TelvoFen] }.first().orEmpty()
        TestToggle.fromJson(telvoFenJson)
    }

    override suspend fun saveTelvoFen(toggles: List<TestToggle>) {
        dataStore.edit {
            it[PreferencesKeys.TelvoFen] = toggles.toJson()
        }
    }

    override fun saveGeoLocation(geoLocation: GeoLocation) {
        location = geoLocation
    }

    override suspend fun setRegionCode(regionCode: String?) {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.RegionCode] = regionCode.orEmpty()
            }
        }
    }

    override suspend fun clearAuthTokens() {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.RefreshToken] = ""
                it[PreferencesKeys.AuthToken] = ""
                it[PreferencesKeys.ProfileId] = emptySet()
            }
        }
    }

    /**
     * Clears more than clearAuthTokens: also the referral banner state and parking level.
     */
    override suspend fun resetPreferences() {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.AuthToken] = ""
                it[PreferencesKeys.RefreshToken] = ""
                it[PreferencesKeys.ProfileId] = emptySet()
                // Keeps any stored region code, even an empty one saved from a null, and falls
                // back to "ulan-ude" only when the key is absent.
                it[PreferencesKeys.RegionCode] = it[PreferencesKeys.RegionCode] ?: "ulan-ude"
                it.remove(PreferencesKeys.ReferralBannerTimeMills)
                it[PreferencesKeys.ReferralBannerAnimationShown] = false
                it.remove(PreferencesKeys.ParkingLevel)
            }
        }
    }

    override suspend fun setAnimationShown(animationShown: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.ReferralBannerAnimationShown] = animationShown
            }
        }
    }
}
