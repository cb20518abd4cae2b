/*
 * Suspends until the Future completes, returning its result or throwing its exception; cancelling
 * the waiting coroutine calls the future's close().
 */
package ru.alneria.sdk

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Future<T>.await(): T = suspendCancellableCoroutine { cont ->
    onComplete(
        DirectExecutor,
        { result -> cont.resume(result) },
        { exception -> cont.resumeWithException(exception) })

    cont.invokeOnCancellation { close() }
}
