package app.settings

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.data.AppPreferences

class SettingsRepository(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AppPreferences {

    override suspend fun savePushToken(token: String?) {
        withContext(dispatcher) {
            application.dataStore.edit {
                // A preferences key cannot hold null, so a null token is stored as an empty
                // string.
                it[PUSH_TOKEN_PREF] = token ?: ""
            }
        }
    }

    override suspend fun saveActiveDay(activeDay: String) {
        withContext(dispatcher) {
            application.dataStore.edit {  preferences->
                preferences[ACTIVE_NTF_SCREEN_DAY_PREF]=activeDay
            }
        }
    }

    /**
     * Reads one snapshot and returns 0 when the count was never stored.
     */
    override suspend fun getStartupCount(): Int = withContext(dispatcher) {
        application.dataStore.data.map {
            it[APP_STARTUP_COUNT] ?: 0
        }.first()
    }

    /**
     * Only building the flow runs on the dispatcher. Values are read wherever the caller collects,
     * and the flow emits again on every change, with false until the key is stored.
     */
    override suspend fun isBiometricEnabled(): Flow<Boolean> = withContext(dispatcher) {
        application.dataStore.data.map {
            it[IS_BIOMETRIC_ENABLED] ?: false
        }
    }

    override suspend fun getLanguage(): String = withContext(dispatcher) {
        application.dataStore.data.map {
             it[LANGUAGE] ?: ""
        }.first()
    }

    override suspend fun setFirstPowerbankUsing(seen: Boolean) {
        withContext(dispatcher) {
            application.dataStore.edit {
                it[IS_FIRST_POWERBANK] = seen
            }
        }
    }

    /**
     * Any read failure also yields null, so callers cannot tell it apart from a time that was
     * never stored.
     */
    override suspend fun getLastRideTime(): Long? = withContext(dispatcher) {
        try {
            application.dataStore.data.map {
                // -1 marks a time that was never stored
                val value = it[LAST_RIDE_TIME] ?: -1L
                // An explicitly stored -1 also reads back as null.
                if (value == -1L) null else value
            }.first()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun darkTheme(): Boolean = withContext(dispatcher) {
        application.dataStore.data.map { it[DARK_THEME] ?: false }.first()
    }

    override suspend fun getUserName(): String? {
        return withContext(dispatcher) {
            // Null when no name was ever stored.
            application.dataStore.data.map { it[USER_NAME] }.first()
        }
    }

    override suspend fun setOnboardingShown(value: Boolean) {
        withContext(dispatcher) {
            application.dataStore.edit {preference->
                preference[ONBOARDING_SHOWN] = value
            }
        }
    }

    override suspend fun setLinkCardAvailable(value: Boolean) {
        withContext(dispatcher) {
            application.dataStore.edit { preferences ->
                preferences[IS_LINK_CARD_VIEW_AVAILABLE] = value
            }
        }
    }

    override suspend fun setPromoDialogShown(value: Boolean) {
        withContext(dispatcher) {
            application.dataStore.edit { preferences ->
                preferences[PROMO_DIALOG_SHOWN_PREF] = value
            }
        }
    }

    /**
     * These key strings are what is persisted, and several differ from their constant names.
     * Changing a string leaves values saved under the old name unread.
     */
    private companion object {
        val USER_NAME = stringPreferencesKey("user_name")
        val IS_BIOMETRIC_ENABLED = booleanPreferencesKey("IS_BIOMETRIC_ENABLED")
        val PUSH_TOKEN_PREF = stringPreferencesKey("push_token")
        val LAST_RIDE_TIME = longPreferencesKey("last_ride_time")
        val APP_STARTUP_COUNT = intPreferencesKey("app_startup_count")
        val IS_FIRST_POWERBANK = booleanPreferencesKey("IS_FIRST_POWERBANK")
        val DARK_THEME = booleanPreferencesKey("isDarkTheme")
        val LANGUAGE = stringPreferencesKey("language")
        val PROMO_DIALOG_SHOWN_PREF = booleanPreferencesKey("PROMO_DIALOG_VIEW_AVAILABLE")
        val ONBOARDING_SHOWN: Preferences.Key<Boolean> =
            booleanPreferencesKey("onboarding_notifications_asked")
        val ACTIVE_NTF_SCREEN_DAY_PREF = stringPreferencesKey("ACTIVE_NTF_SCREEN_DAY")
        val IS_LINK_CARD_VIEW_AVAILABLE = booleanPreferencesKey("IS_LINK_CARD_VIEW_AVAILABLE")
    }
}
