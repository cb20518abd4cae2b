package ru.alneria.sdk.platform

/**
 * HTTP request
 * @property url request url
 * @property method request method
 * @property headers request headers
 * @property body request body
 */
data class HttpRequest(
    val url: String,
    val method: HttpMethod = HttpMethod.GET,
    val headers: List<HttpHeader> = emptyList(),
    val body: ByteArray? = null,
) {
    /**
     * A ByteArray body compares by reference in the generated equals and hashCode.
     */
    companion object
}
