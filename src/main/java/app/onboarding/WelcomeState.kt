/*
 * Holds the welcome screen's display values, defaulting to empty links, the first icon and the
 * default button style.
 */
package app.onboarding

import app.ui.codefield.SheetStyle
import welcome.IconIds

internal data class WelcomeState(
    val accessionLink: String = "",
    val privacyLink: String = "",
    val iconResId: Int = IconIds.firstIcon,
    val buttonState: SheetStyle = SheetStyle.DEFAULT,
)
