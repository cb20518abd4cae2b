/*
 * Pairs each graphics library choice with an integer code, starting at 0.
 */
package ru.alneria.sdk.map

/**
 * API of graphic libraries
 */
public enum class GraphicsApi constructor(
    public val `value`: Int
) {
    OPEN_GL(value = 0),

    VULKAN(value = 1),
    ;

    public companion object
}
