/*
 * Holds a gravity with a maximum width and height, as a comparable value.
 */
package tooltip

data class GravityConstraint(
    val gravity: Int,
    val maxWidth: Int,
    val maxHeight: Int
) {
    override fun toString(): String =
        "ObvoVikSdkUiKitGravityConstraint(gravity=$gravity, maxWidth=$maxWidth, maxHeight=$maxHeight)"
}
