package apm

/**
 * Performance tracing (APM): spans for suspend blocks and for named flows. Implemented by
 * ru.altavan.apm.ApmTracer.
 */
interface ApmRepository {

    suspend fun <T> traceSuspendBlock(name: String, call: suspend () -> T): T

    fun initTracer()

    suspend fun <T> traceFlow(apmFlow: TraceFlow, call: suspend () -> T): T

    suspend fun startFlow(apmFlow: TraceFlow)

    suspend fun endFlow(apmFlow: TraceFlow)

    /** call gets the W3C traceparent of the new span, or null when nothing is traced. */
    suspend fun <T> traceSuspend(name: String, call: suspend (traceContext: String?) -> T): T
}
