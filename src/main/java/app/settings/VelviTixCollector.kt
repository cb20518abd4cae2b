/*
 * Sends the boolean under "PROMO_MOS_ID" from each Preferences snapshot to the wrapped collector,
 * or null if that key was never written.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class VelviTixCollector(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[booleanPreferencesKey("PROMO_MOS_ID")])
    }
}
