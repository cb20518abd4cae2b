package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads with the same stringPreferencesKey key SetAppsFlyerUidAction writes; the cast throws on non-Preferences values.
 */
public class AppsFlyerUidCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {
    public override suspend fun emit(value: T): Unit =
        downstream.emit((value as Preferences).get(stringPreferencesKey("APPS_FLYER_UID")))
}
