package ru.alneria.sdk.platform

/**
 * HTTP response
 * @property statusCode status code
 * @property headers response headers
 */
data class HttpResponse(val statusCode: HttpStatusCode, val headers: List<HttpHeader>) {
    /**
     * Holds only status and headers; the body arrives separately through the callback.
     */
    companion object
}
