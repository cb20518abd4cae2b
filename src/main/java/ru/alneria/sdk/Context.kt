/*
 * SDK context backed by a native object, created only within this module.
 */
package ru.alneria.sdk

class Context internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    companion object
}
