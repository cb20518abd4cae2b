/*
 * Widget backed by a native object that reads its Range through JNI on each access and passes min
 * and max values to native code.
 */
package ru.alneria.sdk.directory

class RangeWidget(nativePtr: Long) : Widget(nativePtr) {
    val range: Range
        get() = _range()

    private external fun _range(): Range

    external fun setValues(min: Double, max: Double)

    companion object
}
