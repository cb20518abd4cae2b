/*
 * Holds the resumable state for the suspending AppStartMetricsSource.saveSession: the source, the
 * last resume result and a state label. On resume, it stores the result, sets the label's sign bit
 * and re-enters saveSession with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.analytics.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SessionSaveContinuation(
    private val source: AppStartMetricsSource,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var savedSource: AppStartMetricsSource? = null

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        // mark the continuation as resumed before re-entering the state machine
        label = label or Int.MIN_VALUE
        return AppStartMetricsSource.saveSession(source, this)
    }
}
