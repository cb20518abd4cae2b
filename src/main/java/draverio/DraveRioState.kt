/*
 * Resource ids for the sheet's texts, image and buttons. Each defaults to null.
 */
package draverio

data class DraveRioState(
    val titleResId: Int? = null,
    val bodyResId: Int? = null,
    val imageResId: Int? = null,
    val primaryButtonResId: Int? = null,
    val secondaryButtonResId: Int? = null,
)
