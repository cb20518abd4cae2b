/*
 * Maps each emitted Preferences snapshot to its "ELRINIA_METHOD_SCREEN_SHOWN" boolean and forwards
 * that value to the wrapped collector, passing null when the key is absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PaymentMethodScreenShownCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[booleanPreferencesKey("ELRINIA_METHOD_SCREEN_SHOWN")])
    }
}
