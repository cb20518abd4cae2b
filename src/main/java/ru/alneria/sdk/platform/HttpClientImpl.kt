package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

/**
 * Client backed by a native object; requests go straight through JNI.
 */
internal class HttpClientImpl(nativePtr: Long) : NativeObject(nativePtr), HttpClient {
    /**
     * Send request
     * @param request request
     * @param callback response callback
     */
    override external fun sendRequest(request: HttpRequest, callback: HttpResponseCallback)

    /**
     * Empty companion object, kept so extensions can attach to the type.
     */
    companion object
}
