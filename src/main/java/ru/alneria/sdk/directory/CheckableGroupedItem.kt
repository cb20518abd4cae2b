/*
 * Wraps a native object as a grouped item whose checked state, text and values are read or written
 * through external calls.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

/**
 * A checkable item of a group, backed by a native object.
 */
class CheckableGroupedItem internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * Nothing is cached on the Kotlin side, so every get or set goes into native code.
     */
    var isChecked: Boolean
        get() = _isChecked()
        set(value) = _setChecked(value)

    external private fun _isChecked(): Boolean

    external private fun _setChecked(checked: Boolean)

    val text: String
        get() = _text()

    val values: List<String>
        get() = _values()

    external private fun _text(): String

    external private fun _values(): List<String>

    companion object
}
