/*
 * Optional resource IDs for a blocked-rent screen's text, image and two buttons.
 */
package cyvirio.status

data class RentBlockedScreenData(
    val bodyResId: Int?,
    val imageResId: Int?,
    val primaryButtonResId: Int?,
    val secondaryButtonResId: Int?,
)
