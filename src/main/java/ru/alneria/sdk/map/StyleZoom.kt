/*
 * Wraps a style zoom as a Float, which defaults to 0.
 */
package ru.alneria.sdk.map

/** Стилевой зум. */
public data class StyleZoom(public val value: Float = 0.0f) {
    public companion object {
    }
}
