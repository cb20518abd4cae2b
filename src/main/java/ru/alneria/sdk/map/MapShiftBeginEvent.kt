/*
 * Event marking the start of map shifting, carrying its direction. It wraps a native pointer or is
 * created natively from a direction.
 */
package ru.alneria.sdk.map

/**
 * Начало перемещения карты [MapShiftBeginEvent]
 */
class MapShiftBeginEvent : Event {
    constructor(nativePtr: Long) : super(nativePtr) {}
    constructor(inDirection: MapShiftDirection) : this(_constructor(inDirection))

    companion object {
        @JvmStatic
        private external fun _constructor(inDirection: MapShiftDirection): Long
    }

    val direction: MapShiftDirection
        get() = _direction()

    private external fun _direction(): MapShiftDirection

}
