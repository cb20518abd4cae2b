package ru.alneria.sdk.platform

/**
 * HTTP client
 */
interface HttpClient {
    /**
     * Send request
     * @param request request
     * @param callback response callback
     */
    fun sendRequest(request: HttpRequest, callback: HttpResponseCallback)
}
