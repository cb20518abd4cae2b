/*
 * Exposes ride_notifications_toggle as a Flow by collecting the upstream preferences flow through
 * RideNotificationsToggleCollector; each upstream emission produces one value.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideNotificationsToggleFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        flow.collect(RideNotificationsToggleCollector(collector))
}
