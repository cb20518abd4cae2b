/*
 * Maps each received Preferences value to the boolean at IS_PB_PROMO_SHOWN and emits it
 * downstream, emitting null when that key is absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TelsaTiaShownCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value.get(booleanPreferencesKey("IS_PB_PROMO_SHOWN")))
}
