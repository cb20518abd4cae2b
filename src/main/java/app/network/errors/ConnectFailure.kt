package app.network.errors

import java.net.ConnectException

/**
 * [ConnectException] that carries the given cause.
 */
class ConnectFailure(
    message: String,
    override val cause: Throwable?,
) : ConnectException(message)
