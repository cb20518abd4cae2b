/*
 * Continuation frame for a SuspendOwner call. On resume it stores the result, sets the label's
 * sign bit and re-enters SuspendOwner.handle with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.analytics.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerContinuation2(
    val owner: SuspendOwner,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    /** Результат возобновления до передачи в [SuspendOwner.handle]. */
    var result: Result<Any?> = Result.success(null)
    var state: SuspendOwner? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE

        return SuspendOwner.handle(owner, this)         // вся логика выполнится в static-методе
    }

}
