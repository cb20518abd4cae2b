package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.Flow
import jf.FlowCollector

/**
 * One emission per upstream snapshot, even when the push token is unchanged.
 */
class PushTokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(PushTokenCollector(collector))
}
