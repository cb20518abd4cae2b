/*
 * Event marking the start of map rotation, carrying its direction. It can wrap an existing native
 * pointer or be created natively from a direction.
 */
package ru.alneria.sdk.map

/**
 * Начало вращения карты [MapRotationBeginEvent]
 */
class MapRotationBeginEvent : Event {
    constructor(nativePtr: Long) : super(nativePtr) {}
    constructor(inDirection: MapRotationDirection) : this(_constructor(inDirection))

    companion object {
        @JvmStatic
        private external fun _constructor(inDirection: MapRotationDirection): Long
    }

    /**
     * Read from the native object on each access.
     */
    val direction: MapRotationDirection
        get() = _direction()

    private external fun _direction(): MapRotationDirection

}
