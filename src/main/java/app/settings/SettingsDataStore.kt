/*
 * Builds one preferences DataStore, named SETTINGS_KEY, on the application context and exposes it.
 * Its migration list moves the app's default shared preferences file into the store when the store
 * is first read.
 */
package app.settings

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class SettingsDataStore(private val application: Application) {

    private val Context.dataStore by preferencesDataStore(
        name = "SETTINGS_KEY",
        produceMigrations = ::createMigrations
    )

    /**
     * Read once during construction, so every caller of this instance shares the same store.
     */
    val dataStore2: DataStore<Preferences> = application.dataStore

    // Migrates the app's default shared preferences into the data store.
    private fun createMigrations(context: Context) = listOf(
        SharedPreferencesMigration(context, "${application.packageName}_preferences")
    )

}
