package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.Flow
import jf.FlowCollector

class FreezeBannerClosedFlow(private val flow: Flow<Preferences>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each upstream emission maps one-to-one through FreezeBannerClosedCollector.
        flow.collect(FreezeBannerClosedCollector(collector))
    }
}
