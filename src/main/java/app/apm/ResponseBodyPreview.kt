/*
 * Produces a logging preview of a request body, reading it through ResponseBodyMapper when its
 * length is unknown or within the limit and returning "" otherwise.
 */
package app.apm

import io.ktor.client.request.HttpRequestData
import app.signing.ResponseBodyMapper
import kotlinx.coroutines.CoroutineScope
import io.ktor.utils.io.toByteArray

class ResponseBodyPreview(private val request: HttpRequestData, private val scope: CoroutineScope) {
    suspend operator fun invoke(): String {
        // Bodies longer than 50 000 bytes are not read.
        return if (request.body.contentLength?.let { length -> length > 50_000 } == true) {
            ""
        } else {
            val response = ResponseBodyMapper.convertResponse(request.body, scope)
            // Decoded as UTF-8 with refresh tokens masked, then cut to 3 000 characters.
            maskRefreshToken(response.toByteArray().decodeToString()).take(3_000)
        }
    }
}
