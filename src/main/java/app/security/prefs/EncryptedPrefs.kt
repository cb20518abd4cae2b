/*
 * Wraps AndroidX EncryptedSharedPreferences so that string entries are kept with keys encrypted by
 * AES256-SIV and values by AES256-GCM under the default master key. Construction can throw
 * IOException or GeneralSecurityException.
 */
package app.security.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.IOException
import java.security.GeneralSecurityException

class EncryptedPrefs @Throws(IOException::class, GeneralSecurityException::class) constructor(
    context: Context,
    sharedPrefName: String,
) {
    /**
     * Reads of earlier entries need the same file name and the same default-alias master key.
     */
    private val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        sharedPrefName,
        MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * apply writes asynchronously, and clear drops every entry in this file.
     */
    fun clear() = preferences.edit().clear().apply()

    fun getString(key: String, default: String?) = preferences.getString(key, default)

    fun putString(key: String, value: String) {
        preferences.edit()?.putString(key, value)?.apply()
    }
}
