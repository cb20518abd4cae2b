/*
 * close sends a Close frame and flushes, discarding any failure; c closes normally on cancellation
 * and otherwise as INTERNAL_ERROR with the cause's toString.
 */
package io.ktor.websocket

import java.util.concurrent.CancellationException

suspend fun WebSocketSession.close(reason: CloseReason = CloseReason(
    CloseReason.Codes.NORMAL, "")) {
    try {
        send(Frame.Close(reason))
        flush()
    } catch (e: Throwable) {
        // Failures while closing are ignored
    }
}

suspend fun WebSocketSession.c(cause: Throwable) {
    val reason = when {
        cause is CancellationException -> CloseReason(CloseReason.Codes.NORMAL, "")
        else -> {
            CloseReason(
                CloseReason.Codes.INTERNAL_ERROR,
                cause.toString())
        }
    }

    this.close(reason)
}
