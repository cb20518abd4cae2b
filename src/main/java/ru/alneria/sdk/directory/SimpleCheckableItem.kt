/*
 * Wraps a native checkable filter item. Each property reads or writes the native object through a
 * JNI call on every access, so nothing is cached on the Kotlin side.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.JniAccess

/**
 * Simple checkable item of filter.
 */
class SimpleCheckableItem internal constructor(nativePtr: Long) : CheckableItem(nativePtr) { 
    companion object { }

    /** Text. */
    val text: String
        get() = _text()

    /** Values. */
    val values: List<String>
        get() = _values()

    /**
     * The setter forwards to native _setChecked; the getter re-reads.
     */
    var isChecked: Boolean
        get() = _isChecked()
        set(newValue) { _setChecked(newValue) }

    @JniAccess
    private external fun _text(): String

    @JniAccess
    private external fun _values(): List<String>

    @JniAccess
    private external fun _isChecked(): Boolean

    @JniAccess
    private external fun _setChecked(newValue: Boolean)
}
