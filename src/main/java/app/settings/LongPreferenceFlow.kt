/*
 * Turns a Preferences flow into a Long? flow by running upstream collection through
 * LastTokenUpdateCollector, which emits one value per snapshot.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceFlow(private val flow: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(LastTokenUpdateCollector(collector))
    }
}
