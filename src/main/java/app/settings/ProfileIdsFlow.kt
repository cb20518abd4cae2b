/*
 * Each collect call subscribes to the source again and routes every snapshot through
 * ProfileIdsFilter, so a change to any other key re-emits the set.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Флоу Set<String>? по ключу "profile_notifications_ids".
 */
class ProfileIdsFlow(private val source: Flow<Preferences>) : Flow<Set<String>?> {

    override suspend fun collect(collector: FlowCollector<Set<String>?>) {
        source.collect(ProfileIdsFilter<Preferences>(collector))
    }
}
