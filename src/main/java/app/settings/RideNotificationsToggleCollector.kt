package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import jf.g_2

/**
 * Each emitted upstream value yields exactly one Boolean? downstream, possibly null.
 */
class RideNotificationsToggleCollector(private val collector: g_2<Boolean?>) : g_2<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("ride_notifications_toggle")))
}
