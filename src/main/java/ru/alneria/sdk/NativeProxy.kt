package ru.alneria.sdk

/**
 * Base of the Kotlin objects that forward calls to a native object; keeps the native handle.
 */
open class NativeProxy(private val nativeProxyId: Long) {
    fun getNativeId(): Long = nativeProxyId
}
