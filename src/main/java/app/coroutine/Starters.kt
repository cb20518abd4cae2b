/*
 * Starts suspend blocks, with or without a receiver, by creating an unintercepted coroutine,
 * intercepting it and resuming it cancellably with Unit; dispatchNormally does the same for an
 * existing continuation. Any throw during the start fails the given completion with the unwrapped
 * cause.
 */
package app.coroutine

import coroutines.WrappedCoroutineException
import dispatch.resumeCancellably
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal fun <T> (suspend () -> T).startCoroutineCatching(completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellably(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}
internal fun <R, T> (suspend R.() -> T).startCoroutineCatching(receiver: R, completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellably(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}

// Fails the completion with the unwrapped cause and then rethrows that cause.
private fun resumeWithFailure(completion: Continuation<*>, e: Throwable) {
    val cause = when {
        e is WrappedCoroutineException -> e.cause
        else -> e
    }
    completion.resumeWith(Result.failure(cause))
    // After the completion has been failed, the caller still gets the same exception.
    throw cause
}

internal fun Continuation<Unit>.dispatchNormally(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellably(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(fatalCompletion, e)
    }
}
