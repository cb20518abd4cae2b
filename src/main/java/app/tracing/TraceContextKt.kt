/*
 * Stores a trace context in a coroutine context and reads it back, falling back to the root
 * context when none is attached.
 */
package app.tracing

import telemetry.TraceContext
import telemetry.TraceSpan
import kotlin.coroutines.CoroutineContext

fun TraceSpan.toCoroutineContext(): CoroutineContext {
    return TraceElement(TraceContext.current().withSpan(this))
}

fun CoroutineContext.getTraceContext(): TraceContext {
    return this[TraceElement.KEY]?.context ?: TraceContext.root()
}
