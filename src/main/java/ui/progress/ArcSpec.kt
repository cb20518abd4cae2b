/*
 * Holds the rotation, angle range and scale of one spinner arc.
 */
package ui.progress

private class ArcSpec(
    val rotation: Float,
    val startAngle: Float,
    val endAngle: Float,
    val scale: Float,
)
