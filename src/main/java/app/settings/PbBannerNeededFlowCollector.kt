/*
 * Passes IS_PB_BANNER_NEEDED from each snapshot downstream, so a snapshot without the key yields
 * null and a value that is not a Preferences throws ClassCastException.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PbBannerNeededFlowCollector<T>(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences).get(booleanPreferencesKey("IS_PB_BANNER_NEEDED")))
    }
}
