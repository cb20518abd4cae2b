/*
 * Continuation used by SuspendOwner.resume. Each resume saves the result in iterationResult, sets
 * the sign bit of iteratorIndex and re-enters SuspendOwner.resume with itself, so that call can
 * continue from its saved point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.analytics.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ScopeContinuation(
    val dataOwner: SuspendOwner,
    completion: Continuation<kotlin.Any?>?
) : ContinuationImpl(completion) {

    var iteratorIndex: Int = 0

    var analyticsWorkers: SuspendOwner? = null

    var iterationResult: Result<kotlin.Any?> = Result.success(null)

    override fun invokeSuspend(resultValue: Result<kotlin.Any?>): kotlin.Any? {
        iterationResult = resultValue
        // The sign bit tells the suspend function that it is being resumed
        iteratorIndex = iteratorIndex or Int.MIN_VALUE
        // Whatever resume returns, including a suspension marker, goes straight back to the caller
        // of invokeSuspend.
        return SuspendOwner.resume(dataOwner, this)
    }
}
