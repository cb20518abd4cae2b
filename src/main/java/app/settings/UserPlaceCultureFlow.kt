/*
 * Presents a Preferences flow as a String? flow by collecting upstream through
 * UserPlaceCultureCollector, giving one value per snapshot.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserPlaceCultureFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(UserPlaceCultureCollector(collector))
    }
}
