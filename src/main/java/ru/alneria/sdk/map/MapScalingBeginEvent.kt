/*
 * Event marking the start of map scaling, carrying its direction. It wraps a native pointer or is
 * created natively from a direction.
 */
package ru.alneria.sdk.map

/**
 * Начало масштабирования карты [MapScalingBeginEvent]
 */
class MapScalingBeginEvent : Event {
    constructor(nativePtr: Long) : super(nativePtr) {}
    constructor(inDirection: MapScalingDirection) : this(_constructor(inDirection))

    companion object {
        @JvmStatic
        private external fun _constructor(inDirection: MapScalingDirection): Long
    }

    val direction: MapScalingDirection
        get() = _direction()

    private external fun _direction(): MapScalingDirection

}
