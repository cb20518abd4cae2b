/*
 * Maps a BelverexCard onto the shared Cell component: the logo URL goes to a network image on the
 * left, the title and subtitle to a two-line text in the middle, and a chevron-style icon to the
 * right.
 */
package promo.belverex.view

import ixlebex.presentation.PromoAction
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uikit.cell.Cell
import app.uikit.cell.CellPart
import app.uikit.cell.LeftPart
import app.uikit.cell.RightPart
import uikit.theme.AppTheme
import ru.altavan.feature_promo_and_referral_impl.domain.entity.BelverexCard

/**
 * Renders one subscription row. The trailing icon and the whole cell both send the same
 * OnBelverexClicked event with this card's belverexId, so either tap target leads to the same
 * screen.
 */
@Composable
internal fun AbonementsCard(belverexCard: BelverexCard, onEvent: (PromoAction) -> Unit) {
    val theme = AppTheme

    val leftPart = LeftPart.NetworkImage(
        imageUrl = belverexCard.logoImageUrl,
    )

    // The title uses Subtitle1 in the primary color and the subtitle uses Body1 in quaternary,
    // matching the header styles in AbonementsView.
    val centerPart = CellPart.DoubleText(
        title = CellPart.SimpleText(
            text = belverexCard.title,
            style = CellPart.TextStyle.Subtitle1,
            textColor = theme.palette.text.primary,
        ),
        subTitle = CellPart.SimpleText(
            text = belverexCard.subtitle,
            style = CellPart.TextStyle.Body1,
            textColor = theme.palette.text.quaternary,
        ),
    )

    // The icon is the right variant of the theme's homeOutlined icon set, tinted quaternary.
    val rightPart = RightPart.Icon(
        iconId = theme.icons.types.homeOutlined.right,
        iconColor = theme.palette.icon.quaternary,
        onClick = {
            onEvent(PromoAction.OnBelverexClicked(belverexCard.belverexId))
        }
    )

    // The small top padding spaces out cards stacked one after another in AbonementsView's column.
    Cell(
        modifier = Modifier.padding(top = theme.paddings.padding.small),
        leftPart = leftPart,
        mainPart = centerPart,
        rightPart = rightPart,
        onClick = {
            onEvent(PromoAction.OnBelverexClicked(belverexCard.belverexId))
        }
    )
}
