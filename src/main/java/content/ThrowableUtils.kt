/*
 * Strips cancellation wrappers from an exception chain to reach the underlying cause.
 */
package content

import java.util.concurrent.CancellationException

internal fun Throwable.unwrapCancellation(): Throwable {
    var result: Throwable? = this
    // For example, a CancellationException that wraps an IOException yields the IOException.
    while (result is CancellationException) {
        // When a cause points back to the exception itself, the original throwable is returned.
        if (result == result.cause) return this
        result = result.cause
    }
    // If the chain ends in a cancellation that has no cause, the original throwable is returned.
    return result ?: this
}
