package app.settings

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.data.AppPreferences
import resources.ResourceIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.altavan.core_datastore.api.entity.UserInsuranceChoice

class SettingsRepository(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher,
) : AppPreferences {

    /**
     * Getters read one current snapshot via first() and do not follow later changes.
     */
    override suspend fun getAppVersion(): String = withContext(dispatcher) {
        dataStore.data.map { it[APP_VERSION_KEY] }.first() ?: ""
    }

    // Falls back to the first entry of the bundled city list when nothing is stored.
    override suspend fun getSelectedCityId(): String = withContext(dispatcher) {
        val selectedCityId = dataStore.data.map { it[SELECTED_CITY_ID_KEY] }.first()
        // A stored empty string counts as unset and also falls back; an empty array yields "".
        if (!selectedCityId.isNullOrEmpty()) {
            selectedCityId
        } else {
            application.resources.getStringArray(ResourceIds.FILTER_CITIES).firstOrNull() ?: ""
        }
    }

    override suspend fun isUserLoggedIn(): Boolean = withContext(dispatcher) {
        // An absent flag reads as logged in, whereas isAuthorized below treats absence as false.
        dataStore.data.map { it[USER_LOGGED_IN_KEY] }.first() ?: true
    }

    override suspend fun isAuthorized(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[AUTHORIZED_KEY] }.first() ?: false
    }

    override suspend fun getUserEmail(): String = withContext(dispatcher) {
        dataStore.data.map { it[USER_EMAIL_KEY] }.first() ?: ""
    }

    override suspend fun getCityId(): String = withContext(dispatcher) {
        dataStore.data.map { it[CITY_ID_KEY] }.first() ?: ""
    }

    override suspend fun saveProfileNotificationIds(ids: List<String>) {
        withContext(dispatcher) {
            dataStore.edit {
                // Stored as a set, so duplicate ids collapse and list order is not kept.
                it[PROFILE_NOTIFICATION_IDS_KEY] = ids.toSet()
            }
        }
    }

    override suspend fun setIntroShown(introShown: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[INTRO_SHOWN_KEY] = introShown
            }
        }
    }

    override suspend fun setNeedUpdateNotificationToken(needUpdateNotificationToken: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[NEED_UPDATE_NOTIFICATION_TOKEN_KEY] = needUpdateNotificationToken
            }
        }
    }

    override suspend fun saveCulture(cityId: String) {
        withContext(dispatcher) {
            dataStore.edit {
                // Writes the key getCityId reads; SELECTED_CITY_ID_KEY stays unchanged.
                it[CITY_ID_KEY] = cityId
            }
        }
    }

    override suspend fun saveInsuranceChoice(userInsuranceChoice: UserInsuranceChoice?) {
        withContext(dispatcher) {
            dataStore.edit {
                if (userInsuranceChoice != null) {
                    it[INSURANCE_CHOICE_KEY] = userInsuranceChoice.toString()
                } else {
                    // A null choice deletes the key, so later reads find nothing rather than a
                    // "null" text.
                    it.remove(INSURANCE_CHOICE_KEY)
                }
            }
        }
    }
}
