/*
 * Gives each graphics preset an integer code, LITE 0 to IMMERSIVE 2.
 */
package ru.alneria.sdk.map

public enum class GraphicsPreset constructor(
    public val `value`: Int
) {
    LITE(value = 0),

    NORMAL(value = 1),

    IMMERSIVE(value = 2),
    ;

    public companion object
}
