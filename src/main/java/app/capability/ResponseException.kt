/*
 * An IllegalStateException that can carry an optional HTTP response, cause and message.
 */
package app.capability

import io.ktor.client.statement.HttpResponse

class ResponseException(
    private val response: HttpResponse? = null,
    override val cause: Throwable? = null,
    override val message: String? = null
) : IllegalStateException()
