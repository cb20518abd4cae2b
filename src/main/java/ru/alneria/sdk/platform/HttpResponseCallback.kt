/*
 * Forwards a response, its body chunks and a finish signal to a native object through external
 * methods, two of which return a Boolean.
 */
package ru.alneria.sdk.platform

import ru.alneria.sdk.NativeObject

/**
 * HTTP response callback
 */
class HttpResponseCallback internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    external fun onResponse(response: HttpResponse): Boolean
    external fun onReceive(body: ByteArray, size: Int): Boolean
    external fun onFinished()

    companion object
}
