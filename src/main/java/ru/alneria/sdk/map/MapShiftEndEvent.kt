/*
 * Event marking the end of map shifting. It wraps a native pointer or creates a new native event.
 */
package ru.alneria.sdk.map

/**
 * Окончание перемещения карты [MapShiftEndEvent]
 */
class MapShiftEndEvent : Event {
    constructor(nativePtr: Long) : super(nativePtr) {}
    constructor() : this(_constructor())

    companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
