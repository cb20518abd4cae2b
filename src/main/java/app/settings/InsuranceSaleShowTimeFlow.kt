/*
 * Exposes the stored insurance sale show time as a Flow<Long?>, with one value per upstream
 * Preferences snapshot and null when unset.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InsuranceSaleShowTimeFlow(private val flow: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(InsuranceSaleShowTimeCollector(collector))
    }
}
