/*
 * Exposes promotions_notifications_toggle as a Flow by routing the upstream preferences flow
 * through PromotionsNotificationsToggleCollector, so each upstream emission yields exactly one
 * value.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromotionsNotificationsToggleFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        flow.collect(PromotionsNotificationsToggleCollector(collector))
}
