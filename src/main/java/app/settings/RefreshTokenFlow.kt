/*
 * Turns a Preferences flow into a refresh token string flow, handing each upstream emission to a
 * new RefreshTokenCollector.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(RefreshTokenCollector(collector))
}
