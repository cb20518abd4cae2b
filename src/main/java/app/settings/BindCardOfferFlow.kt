/*
 * Turns a Preferences stream into a Boolean? stream by collecting upstream through a
 * BindCardOfferCollector that wraps each downstream collector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VelviTixFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(BindCardOfferCollector(collector))
    }
}
