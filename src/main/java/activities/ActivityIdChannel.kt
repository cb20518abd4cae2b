package activities

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the most recently emitted activity id as a state flow.
 */
class ActivityIdChannel {
    /**
     * StateFlow conflates and skips equal values, so emitting the same id twice notifies
     * collectors only once. It starts at null until the first emit.
     */
    private val activityIdFlow = MutableStateFlow<String?>(null)

    suspend fun emitActivityId(activityId: String) {
        activityIdFlow.emit(activityId)
    }

    /**
     * Exposed read-only, so only emitActivityId can change the value.
     */
    fun getActivityIdFlow(): StateFlow<String?> = activityIdFlow
}
