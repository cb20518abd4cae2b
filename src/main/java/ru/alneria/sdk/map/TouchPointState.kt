package ru.alneria.sdk.map

/**
 * State of one touch pointer in a motion event, as passed to the gesture engine.
 */
enum class TouchPointState(val value: Int) {
    PRESSED(0),
    MOVED(1),
    RELEASED(2),
}
