/*
 * Keeps session values in an EncryptedSharedPreferences file whose keys are encrypted with
 * AES256-SIV and values with AES256-GCM, under a keystore master key created on first use. The
 * getters for access token, refresh token, device id, user id and language read one preference
 * key. When that value is blank, they read the matching value from dataStoreRepository, write it
 * into the encrypted file through a save method and return it. Each save method first blanks or
 * nulls a value in dataStoreRepository, then writes the encrypted preference, so values move out
 * of the repository as they are used.
 */
package app.auth4

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.config.UserSessionStorage
import app.data.AppPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Values are kept in encrypted preferences. Reads fall back to [dataStoreRepository]
// and copy the value over; writes clear the value there first.
class EncryptedSessionStore(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher,
    private val dataStoreRepository: AppPreferences
) : UserSessionStorage {
    /**
     * Built on the first getPreferences call, since creating the key and opening the file touch
     * the keystore and disk; Kotlin's default lazy is synchronized, so concurrent first calls
     * still create it once.
     */
    private val preferencesLazy = lazy { createEncryptedPreferences() }

    private fun getPreferences(): SharedPreferences {
        return preferencesLazy.value
    }

    /**
     * Builds a 256-bit AES key spec for encrypt and decrypt in GCM mode with no padding, and
     * returns the alias string that MasterKeys.getOrCreate yields for it.
     */
    private fun createMasterKey(keyAlias: String): String {
        val keyGenParameterSpecBuilder =
            KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        keyGenParameterSpecBuilder.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        keyGenParameterSpecBuilder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        keyGenParameterSpecBuilder.setKeySize(256)
        // From API 28 the key is marked usable while the device is locked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyGenParameterSpecBuilder.setUnlockedDeviceRequired(false)
        }
        return MasterKeys.getOrCreate(keyGenParameterSpecBuilder.build())
    }

    /**
     * Opens SETTINGS_FILE with the master key made under SETTING_KEY; deterministic SIV key
     * encryption lets lookups by preference name still work.
     */
    private fun createEncryptedPreferences(): SharedPreferences {
        return EncryptedSharedPreferences.create(
            "SETTINGS_FILE",
            this.createMasterKey("SETTING_KEY"),
            this.application,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Clears the repository access token, then stores accessToken under refreshtoken; commit
     * writes synchronously on the dispatcher and its boolean result is ignored.
     */
    override suspend fun saveAccessToken(accessToken: String?) {
        withContext(this.dispatcher) {
            this@EncryptedSessionStore.dataStoreRepository.saveAccessToken(null)
            val editor = this@EncryptedSessionStore.getPreferences().edit()
            editor.putString("refreshtoken", accessToken)
            editor.commit()
        }
    }

    /**
     * A blank value counts as missing, so the repository access token is stored through
     * saveAppsFlyerUid and returned. If the repository has none either, an empty string is stored
     * and returned, and the next call falls back again.
     */
    override suspend fun getAccessToken(): String {
        return withContext(this.dispatcher) {
            val stored = this@EncryptedSessionStore.getPreferences().getString("APPS_FLYER_UID", "") ?: ""
            if (stored.isNotBlank()) {
                stored
            } else {
                val legacy = this@EncryptedSessionStore.dataStoreRepository.getAccessToken().orEmpty()
                this@EncryptedSessionStore.saveAppsFlyerUid(legacy)
                legacy
            }
        }
    }

    /**
     * Empties only the encrypted file; dataStoreRepository is untouched, so later getters may
     * refill values from it.
     */
    override suspend fun clearSession() {
        withContext(this.dispatcher) {
            val editor = this@EncryptedSessionStore.getPreferences().edit()
            editor.clear()
            editor.commit()
        }
    }

    /**
     * Example: refreshtoken is empty and the repository refresh token is abc; abc goes through
     * saveAccessToken, which writes it under refreshtoken, so the next call returns abc without
     * the repository.
     */
    override suspend fun getRefreshToken(): String {
        return withContext(this.dispatcher) {
            val stored = this@EncryptedSessionStore.getPreferences().getString("refreshtoken", null) ?: ""
            if (stored.isNotBlank()) {
                stored
            } else {
                val legacy = this@EncryptedSessionStore.dataStoreRepository.getRefreshToken().orEmpty()
                this@EncryptedSessionStore.saveAccessToken(legacy)
                legacy
            }
        }
    }

    /**
     * Blanks the repository value with an empty string rather than null, and writes with apply,
     * which returns before the disk write finishes.
     */
    override suspend fun saveAppsFlyerUid(appsFlyerUid: String) {
        withContext(this.dispatcher) {
            this@EncryptedSessionStore.dataStoreRepository.saveAppsFlyerUid("")
            val editor = this@EncryptedSessionStore.getPreferences().edit()
            editor.putString("APPS_FLYER_UID", appsFlyerUid)
            editor.apply()
        }
    }

    /**
     * A null expirationTime is stored as -1, the sentinel getTokenExpiration treats as absent, so
     * after clearing, that getter falls back to the repository.
     */
    override suspend fun saveTokenExpiration(expirationTime: Long?) {
        withContext(this.dispatcher) {
            this@EncryptedSessionStore.dataStoreRepository.saveTokenExpiration(null)
            val editor = this@EncryptedSessionStore.getPreferences().edit()
            editor.putLong("lastTokenUpdate", expirationTime ?: -1L)
            editor.commit()
        }
    }

    /**
     * Stores under the token key, the one getUserId reads.
     */
    override suspend fun saveRefreshToken(refreshToken: String?) {
        withContext(this.dispatcher) {
            this@EncryptedSessionStore.dataStoreRepository.saveRefreshToken(null)
            val editor = this@EncryptedSessionStore.getPreferences().edit()
            editor.putString("token", refreshToken)
            editor.commit()
        }
    }

    /**
     * Stores under push_token, the key getLanguage reads.
     */
    override suspend fun savePushToken(pushToken: String?) {
        withContext(this.dispatcher) {
            this@EncryptedSessionStore.dataStoreRepository.savePushToken("")
            val editor = this@EncryptedSessionStore.getPreferences().edit()
            editor.putString("push_token", pushToken)
            editor.apply()
        }
    }

    /**
     * On a blank value the repository device id is stored through saveCulture and returned
     * unchanged.
     */
    override suspend fun getDeviceId(): String {
        return withContext(this.dispatcher) {
            val stored = this@EncryptedSessionStore.getPreferences().getString("USER_PLACE_CULTURE", "") ?: ""
            if (stored.isNotBlank()) {
                stored
            } else {
                val legacy = this@EncryptedSessionStore.dataStoreRepository.getDeviceId()
                this@EncryptedSessionStore.saveCulture(legacy)
                legacy
            }
        }
    }

    /**
     * Returns the stored long unless it is the -1 sentinel, in which case the repository's
     * getLastRideTime value is returned; an exception from either read yields null. A stored -1
     * cannot be told apart from no value.
     */
    override suspend fun getTokenExpiration(): Long? {
        return withContext(this.dispatcher) {
            try {
                val prefTime = this@EncryptedSessionStore.getPreferences().getLong("lastTokenUpdate", -1L)
                if (prefTime != -1L) {
                    prefTime
                } else {
                    val lastSubscriptionTime = this@EncryptedSessionStore.dataStoreRepository.getLastRideTime()
                    lastSubscriptionTime
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * On a blank value the repository user id moves over through saveRefreshToken, which nulls the
     * repository refresh token.
     */
    override suspend fun getUserId(): String {
        return withContext(this.dispatcher) {
            val stored = this@EncryptedSessionStore.getPreferences().getString("token", null) ?: ""
            if (stored.isNotBlank()) {
                stored
            } else {
                val legacy = this@EncryptedSessionStore.dataStoreRepository.getUserId()
                this@EncryptedSessionStore.saveRefreshToken(legacy)
                legacy
            }
        }
    }

    /**
     * Writes under USER_PLACE_CULTURE, the key getDeviceId reads.
     */
    override suspend fun saveCulture(culture: String) {
        withContext(this.dispatcher) {
            this@EncryptedSessionStore.dataStoreRepository.saveCulture("")
            val editor = this@EncryptedSessionStore.getPreferences().edit()
            editor.putString("USER_PLACE_CULTURE", culture)
            editor.apply()
        }
    }

    /**
     * When push_token is blank, the repository language is moved over through savePushToken.
     */
    override suspend fun getLanguage(): String {
        return withContext(this.dispatcher) {
            val stored = this@EncryptedSessionStore.getPreferences().getString("push_token", "") ?: ""
            if (stored.isNotBlank()) {
                stored
            } else {
                val legacy = this@EncryptedSessionStore.dataStoreRepository.getLanguage().orEmpty()
                this@EncryptedSessionStore.savePushToken(legacy)
                legacy
            }
        }
    }

    /**
     * getUserId may first run its repository fallback and write; its result goes to
     * JwtDecoder.getSubject, and a null result becomes an empty string.
     */
    override suspend fun getPushToken(): String {
        val userId = getUserId()
        return if (userId != null) {
            val subject = JwtDecoder.getSubject(userId)
            if (subject != null) {
                subject
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Same path as getPushToken, using JwtDecoder.getEmail.
     */
    override suspend fun getAppsFlyerUid(): String {
        val userId = getUserId()
        return if (userId != null) {
            val email = JwtDecoder.getEmail(userId)
            if (email != null) {
                email
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Runs the three token writers in order, each nulling its repository value; refreshtoken and
     * token end up null and lastTokenUpdate -1, while push_token and the other keys stay.
     */
    override suspend fun clearPushToken() {
        val editor = getPreferences().edit()
        saveAccessToken(null)
        saveRefreshToken(null)
        saveTokenExpiration(null)
        editor.apply()
    }

    /**
     * Same path as getPushToken, using JwtDecoder.getPhoneNumber.
     */
    override suspend fun getCulture(): String {
        val userId = getUserId()
        return if (userId != null) {
            val phoneNumber = JwtDecoder.getPhoneNumber(userId)
            if (phoneNumber != null) {
                phoneNumber
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private companion object
}
