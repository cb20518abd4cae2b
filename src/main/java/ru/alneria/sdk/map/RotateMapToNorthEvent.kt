/*
 * Map event with no parameters; the no-argument constructor creates its native counterpart.
 */
package ru.alneria.sdk.map

class RotateMapToNorthEvent(nativePtr: Long) : Event(nativePtr) {

    constructor() : this(_constructor())

    companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
