/*
 * Wraps a single float model scale value, defaulting to zero.
 */
package ru.alneria.sdk.map

data class ModelScale(val value: Float = 0f) {
    companion object
}
