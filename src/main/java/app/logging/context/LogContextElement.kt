/*
 * Carries an SLF4J MDC map into coroutines: on each resume on a thread the stored map is
 * installed, and on suspend the thread's earlier map is put back.
 */
package app.logging.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.slf4j.MDC

internal class LogContextElement : AbstractCoroutineContextElement,
    ThreadContextElement<Map<String, String>?> {

    constructor() : super(Key) {
        // The no-argument form snapshots the caller's MDC when the element is created.
        contextMap = MDC.getCopyOfContextMap()
    }

    constructor(contextMap: Map<String, String>?) : super(Key) {
        this.contextMap = contextMap
    }

    private val contextMap: Map<String, String>?

    private fun applyContextMap(contextMap: Map<String, String>?) {
        // A null map means an empty MDC, so it clears rather than sets.
        if (contextMap == null) {
            MDC.clear()
        } else MDC.setContextMap(contextMap)
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String>?) {
        applyContextMap(oldState)
    }

    override fun updateThreadContext(context: CoroutineContext): Map<String, String>? {
        val oldState: Map<String, String>? = MDC.getCopyOfContextMap()
        applyContextMap(contextMap)
        return oldState
    }

    companion object Key : CoroutineContext.Key<LogContextElement>
}
