package ru.alneria.sdk.map

/**
 * Point of object attachment to scene
 *
 * @property x offset in width coordinate system
 * @property y offset in height coordinate system
 */
data class Anchor(
    val x: Float = 0.5f,
    val y: Float = 0.5f
){
    /**
     * Empty companion lets other files declare extensions on Anchor.Companion; Anchor() equals
     * Anchor(0.5f, 0.5f).
     */
    companion object
}
