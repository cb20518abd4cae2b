/*
 * Exposes IS_PB_PROMO_SHOWN as a Flow by collecting upstream preferences through
 * TelsaTiaShownCollector, one value per upstream emission.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TelsaTiaShownFlow(private val flow: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) =
        flow.collect(TelsaTiaShownCollector(collector))
}
