package ru.alneria.sdk.map

/**
 * Observer of touch events recognised on the map: taps, long touches and object dragging. Every
 * method has an empty default, so an observer overrides only what it needs.
 */
interface TouchEventsObserver {
    fun onTap(point: ScreenPoint) {}

    fun onLongTouch(point: ScreenPoint) {}

    fun onDragBegin(data: DragBeginData) {}

    fun onDragMove(point: ScreenPoint) {}

    fun onDragEnd() {}
}
