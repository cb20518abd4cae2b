package uikit.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Design-system spacing tokens, as the screens read them (Dimens.spacing.vertical.medium). */
object Dimens {
    val spacing = Spacing()

    class Spacing {
        val vertical = Vertical()
    }

    class Vertical {
        val medium: Dp = 16.dp
    }
}
