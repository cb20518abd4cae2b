/*
 * Adapts a Preferences flow into a cashback status flow by routing each upstream snapshot through
 * a fresh CashbackStatusMapper on every collection.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CashbackStatusFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(CashbackStatusMapper(collector))
    }
}
