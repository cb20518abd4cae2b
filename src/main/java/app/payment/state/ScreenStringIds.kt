/*
 * Groups the string resource ids a payment screen shows as title, subtitle and button text. The
 * two objects carry fixed ids, while Success takes all three ids when it is built.
 */
package app.payment.state

import resources.ResourceIds

sealed class ScreenStringIds(
    private val fixedTitleId: Int,
    private val fixedSubTitleId: Int,
    private val fixedButtonText: Int
) {
    /**
     * These getters are open so that Success can override them with its own fields. In the two
     * objects they return the ids passed to the base constructor.
     */
    open val titleId: Int get() = fixedTitleId
    open val subTitleId: Int get() = fixedSubTitleId
    open val buttonText: Int get() = fixedButtonText

    object DefaultScreenStringIds : ScreenStringIds(
        ResourceIds.defaultScreenTitle, ResourceIds.defaultScreenSubtitle, ResourceIds.defaultScreenButtonText
    )

    // No button on this screen
    object AlternateScreenStringIds : ScreenStringIds(
        ResourceIds.alternateScreenTitle, ResourceIds.alternateScreenSubtitle, 0
    )

    data class Success(
        override val titleId: Int,
        override val subTitleId: Int,
        override val buttonText: Int,
    ): ScreenStringIds(
        titleId, subTitleId, buttonText
    )
}
