package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Время последнего показа мягкого обновления: long по ключу `SOFT_UPDATE_SHOW_TIME_MS`.
 */
class SoftUpdateTimeFlow(private val source: Flow<Preferences>) : Flow<Long?> {

    /**
     * Emits null until SoftUpdateTimeSaver has written the key; each collect restarts the source.
     */
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(SoftUpdateTimeFilter<Preferences>(collector))
    }
}
