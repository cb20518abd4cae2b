/*
 * Maps a Preferences flow to a Boolean? flow: each collect wraps the downstream collector in
 * PromoBannerClosedCollector, so every snapshot gives exactly one value.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromoBannerClosedFlow(private val flow: Flow<Preferences>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(PromoBannerClosedCollector(collector))
    }
}
