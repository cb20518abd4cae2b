package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import jf.g_2

/**
 * Forwards the lookup result as is, so null reaches the downstream collector.
 */
class TelsaTiaShownCollector(private val collector: g_2<Boolean?>) : g_2<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("IS_PB_PROMO_SHOWN")))
}
