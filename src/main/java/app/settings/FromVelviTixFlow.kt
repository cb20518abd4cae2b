/*
 * Exposes a Preferences flow as a Boolean? flow by collecting upstream through
 * FromVelviTixCollector, giving one value per snapshot.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FromVelviTixFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(FromVelviTixCollector(collector))
    }
}
