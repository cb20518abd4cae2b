/*
 * Wraps a single Float value, defaulting to 0; its constructor is internal, so other modules build
 * it through the extension properties.
 */
package ru.alneria.sdk

data class Meter internal constructor(val value: Float = 0f) {
    companion object
}
