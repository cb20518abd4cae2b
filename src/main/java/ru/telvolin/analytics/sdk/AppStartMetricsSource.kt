package ru.telvolin.analytics.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

/**
 * The app-start metrics side of the container's config part, as its leftovers call it
 * (SessionManagerProvider, AppStartMetricFetcher, AppStartMetricFunction, FlagObserver,
 * SessionSaveContinuation): the metrics map, a flag fed from a flow, and a suspending save.
 */
interface AppStartMetricsSource : SuspendOwner {

    /** Source of the flag values that FlagObserver copies into [flag]. */
    fun interface FlagSource {
        fun flow(): Flow<Boolean>
    }

    val flagSource: FlagSource

    var flag: Boolean

    fun fetchAppStartMetric(): HashMap<String, Any?>

    suspend fun saveSession(): Any?

    companion object {
        /** The static entry SessionSaveContinuation re-enters; see SuspendOwner.handle. */
        @JvmStatic
        fun saveSession(source: AppStartMetricsSource, continuation: Continuation<Any?>): Any? =
            SuspendOwner.runStep(source::saveSession, continuation)
    }
}
