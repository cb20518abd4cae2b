/*
 * Builds a SocketTimeoutException carrying a cause, which its constructors lack.
 */
package app.network.errors

import java.net.SocketTimeoutException

fun createTimeout(message: String, cause: Throwable?): SocketTimeoutException {
    return SocketTimeoutException(message).apply { initCause(cause) }
}
