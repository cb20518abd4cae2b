/*
 * Exposes the tariff offer time as a nullable Long flow, collecting the Preferences upstream
 * through a new TariffOfferTimeMapper each time.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TariffOfferTimeFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(TariffOfferTimeMapper(collector))
    }
}
