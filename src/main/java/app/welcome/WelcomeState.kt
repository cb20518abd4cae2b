/*
 * Holds the welcome screen's display state: two links, an icon resource and the button style, each
 * with a default so an empty constructor works.
 */
package app.welcome

import app.resources.DrawableResources
import app.ui.codefield.SheetStyle

data class WelcomeState(
    val accessionLink: String = "",
    val privacyLink: String = "",
    val iconResId: Int = DrawableResources.welcomeIcon,
    val buttonState: SheetStyle = SheetStyle.DEFAULT
) {
    override fun toString(): String = "LanroRenState(accessionLink=$accessionLink, privacyLink=$privacyLink, iconResId=$iconResId, buttonState=$buttonState)"
}
