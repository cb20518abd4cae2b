/*
 * Maps each Preferences value it receives to the boolean at promotions_notifications_toggle and
 * emits that downstream; when the key is absent, null is emitted instead.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PromotionsNotificationsToggleCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("promotions_notifications_toggle")))
}
