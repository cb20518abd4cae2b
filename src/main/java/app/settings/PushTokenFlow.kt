/*
 * Adapts a Preferences flow into a push token string flow; each collection subscribes upstream
 * through a fresh PushTokenCollector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PushTokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(PushTokenCollector(collector))
}
