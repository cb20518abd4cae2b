/*
 * Runs a suspend block with a receiver straight on the calling thread instead of dispatching it,
 * then turns its outcome into a completion. startCoroutineUndispatchedAndCatching enters the
 * context's thread context, starts the block and resumes the given completion with the value or
 * the unwrapped failure. ruling, reached through the two runUndispatched variants, uses this
 * continuation itself as completion, passes any immediate result to synchronizeFor, and then
 * reports suspension, returns the unboxed value or throws the cause. The two variants differ only
 * in whether a cancellation of this same coroutine is rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import coroutines.AWAITING_CHILDREN
import coroutines.ChildCancellation
import coroutines.CompletedExceptionally
import coroutines.WrappedCoroutineException
import coroutines.unboxState
import dispatch.CancellableContinuation2
import dispatch.enterThreadContext
import dispatch.leaveThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedAndCatching(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        val oldState = enterThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            // Sits in finally so the thread context is left again even when starting the block
            // throws.
            leaveThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // The completion receives the inner cause rather than the wrapper exception.
        val cause = if (e is WrappedCoroutineException) e.cause else e
        actualCompletion.resumeWith(Result.failure(cause))
        return
    }
    // COROUTINE_SUSPENDED means the block resumes the completion itself later, so resuming it here
    // too would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

internal fun <T, R> CancellableContinuation2<T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    return ruling(true, receiver, block)
}

internal fun <T, R> CancellableContinuation2<T>.runUndispatchedIgnoringOwnCancellation(receiver: R, block: suspend R.() -> T): Any? {
    return ruling(false, receiver, block)
}

// Runs the block in place and completes this coroutine with its outcome unless it suspends.
private fun <T, R> CancellableContinuation2<T>.ruling(alwaysRethrow: Boolean, receiver: R, block: suspend R.() -> T): Any? {
    var value: Any?
    try {
        value = block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: WrappedCoroutineException) {
        pushExternalCancellationFailure(e)
    } catch (e: Throwable) {
        value = CompletedExceptionally(e)
    }
    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val result = synchronizeFor(value)
    // AWAITING_CHILDREN from synchronizeFor is also reported to the caller as suspension.
    if (result === AWAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterUndispatchedCompletion()
    when {
        result is CompletedExceptionally -> when {
            // Example: with alwaysRethrow false and a ChildCancellation whose coroutine is this
            // one, the cause is thrown only when the block itself failed; otherwise the block's
            // own value is returned.
            alwaysRethrow || isForeignCancellation(result.cause) -> throw result.cause
            value is CompletedExceptionally -> throw value.cause
        }
        else -> value = result.unboxState()
    }
    return value
}

private fun CancellableContinuation2<*>.pushExternalCancellationFailure(e: WrappedCoroutineException): Nothing {
    makeCompleting(CompletedExceptionally(e.cause))
    throw e.cause
}

// True unless the cause is a cancellation raised for this very coroutine.
private fun CancellableContinuation2<*>.isForeignCancellation(cause: Throwable): Boolean {
    return cause !is ChildCancellation || cause.coroutine !== this
}
