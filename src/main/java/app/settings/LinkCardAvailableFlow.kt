/*
 * Exposes link-card availability as a non-null Flow<Boolean>; each Preferences snapshot yields one
 * value, which is false until the key is stored.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkCardAvailableFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(LinkCardAvailableCollector(collector))
    }
}
