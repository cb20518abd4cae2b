/*
 * Continuation used by EventEmitter.restartIdleJob. On each resume it saves the result, sets the
 * resumed marker in dataCollectionFlag and calls restartIdleJob again with itself, so that call
 * can continue from where it suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.analytics.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessingContinuation(
    val eventProcessor: EventEmitter,
    completion: Continuation<kotlin.Any?>?
) : ContinuationImpl(completion) {

    var dataCollectionFlag: Int = 0

    /**
     * Stays success(null) until a resume stores the real result here.
     */
    var accumulatedDataBatch: Result<kotlin.Any?> = Result.success(null)

    var stageMarker: EventEmitter? = null

    override fun invokeSuspend(resultValue: Result<kotlin.Any?>): kotlin.Any? {
        this.accumulatedDataBatch = resultValue

        // The sign bit tells the suspend function that it is being resumed
        this.dataCollectionFlag = this.dataCollectionFlag or Int.MIN_VALUE

        return (EventEmitter::restartIdleJob as (EventEmitter, Continuation<kotlin.Any?>) -> kotlin.Any?)(eventProcessor, this)
    }
}
