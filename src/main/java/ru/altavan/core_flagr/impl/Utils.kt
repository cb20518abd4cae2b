/*
 * Resumes a cancellable continuation only while it is active, so values after cancellation are
 * dropped; a non-cancellable continuation throws.
 */
package ru.altavan.core_flagr.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

// Resumes only while the continuation is still active.
fun <T> Continuation<T>.safeResume(value: T) {
    if (this !is CancellableContinuation<T>) {
        throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
    }
    if (isActive) {
        resume(value)
    }
}
