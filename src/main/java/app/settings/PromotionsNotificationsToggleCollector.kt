package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import jf.g_2

/**
 * Null from the lookup is forwarded unchanged; downstream must handle it.
 */
class PromotionsNotificationsToggleCollector(private val collector: g_2<Boolean?>) : g_2<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("promotions_notifications_toggle")))
}
