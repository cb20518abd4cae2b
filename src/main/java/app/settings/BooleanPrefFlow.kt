/*
 * Turns a Preferences flow into a Boolean? flow by collecting the source through a wrapper that is
 * given the caller's collector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Флоу булевого флага из DataStore.
 */
class BooleanPrefFlow(private val source: Flow<Preferences>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(PaymentMethodScreenShownCollector(collector))
    }
}
