/*
 * Native-backed base event whose Duration timestamp is read from native code on each access.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

open class InputEvent : Event {
    companion object;

    constructor(ptr: Long) : super(ptr)

    val timestamp: Duration
        get() = _timestamp()

    private external fun _timestamp(): Duration
}
