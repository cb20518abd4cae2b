/*
 * Wraps a native pointer and forwards reduceMemoryUsage to native code.
 */
package ru.alneria.sdk

class SystemMemoryManager internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    external fun reduceMemoryUsage()

    companion object
}
