/*
 * Immutable top bar state whose defaults form the view model's initial value; every change
 * produces a new instance through copy.
 */
package app.topbar

import app.resources.DrawableResources
import resources.ResourceIds

/**
 * The title defaults to the chosen size's name, so TopBarState() starts with size Default and
 * title "Default".
 */
data class TopBarState(
    val size: TopBarSize = TopBarSize.Default,
    val title: String = size.name,
    val type: TopBarType = TopBarType.BackAndAction,
    val trailingIconRes: Int = DrawableResources.trailingIcon,
    val actionTitleRes: Int = ResourceIds.actionTitle
) {
    enum class TopBarSize {
        Default,
        Large
    }

    enum class TopBarType {
        BackAndAction,
        Back,
        Action,
        TrailingIcon,
        BackAndTrailingIcon,
    }
}
