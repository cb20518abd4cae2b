/*
 * Exposes the selected discount promo code as a nullable String flow by passing each Preferences
 * snapshot through a new PromoCodeMapper.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromoCodeFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PromoCodeMapper(collector))
    }
}
