/*
 * Maps each received Preferences value to the boolean at ride_notifications_toggle and emits it
 * downstream, giving null while that key is absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RideNotificationsToggleCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("ride_notifications_toggle")))
}
