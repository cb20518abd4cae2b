/*
 * Renders the bonuses row of the card selection sheet from a CardSelectState: a leading icon, the
 * bonus count with a small icon, a label chosen by the sign of the count, and a trailing arrow
 * shown only when offers are available. Every element carries a test id so UI tests can find it.
 */
package cardselect.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import cardselect.CardSelectState
import typography.TypographyStyle
import ui.compose.body2Style
import uikit.theme.withTestId

/**
 * Holds no state of its own: everything shown comes from the state argument, so a new state passed
 * on recomposition is the only way to change what the row displays.
 */
@Composable
fun BonusesItem(
    modifier: Modifier = Modifier,
    state: CardSelectState
) {
    val bonusesCount = state.bonusesCount
    // The label depends only on the sign of bonusesCount; for example 5 picks the positive label,
    // 0 the zero label and -3 the negative label.
    val bonusesText = when {
        bonusesCount > 0 -> stringResource(ResourceIds.bonusesPositiveLabel)
        bonusesCount == 0L -> stringResource(ResourceIds.bonusesZeroLabel)
        bonusesCount < 0 -> stringResource(ResourceIds.bonusesNegativeLabel)
        else -> stringResource(ResourceIds.bonusesZeroLabel)
    }
    // A count of zero keeps the normal color, just like positive counts; only a value below zero,
    // such as -1, switches the number to the negative color.
    val bonusesAmounText = if (bonusesCount >= 0) colorResource(IdResources.bonusesCountColor)
    else colorResource(IdResources.bonusesNegativeCountColor)
    Row(
        modifier = modifier
            .fillMaxWidth().withTestId("CardSelectBonusesButton"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the arrow is shown, its 0.2 weight and this 0.8 weight split the row width four to
        // one.
        Row(
            modifier = Modifier.weight(0.8f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //bonusesIcon
            Image(
                painter = painterResource(id = DrawableResources.bonusesIcon),
                contentDescription = null,
                modifier = Modifier.withTestId("CardSelectSheetBonusesIcon")
            )
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 6.dp, bottom = 6.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the preformatted bonusesCountString, while its color is chosen from
                    // the numeric bonusesCount, so both fields should describe the same value.
                    Text(
                        text = state.bonusesCountString,
                        modifier = Modifier.withTestId("CardSelectBonusesCount"),
                        color = bonusesAmounText,
                        style = TypographyStyle.title4
                    )
                    Image(
                        painter = painterResource(DrawableResources.bonusesSmallIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 2.dp).withTestId("CardSelectSheetBonusesSmallIcon")
                    )
                }
                //bonusesLabel
                Text(
                    text = bonusesText,
                    modifier = Modifier.withTestId("CardSelectSheetBonusesLabel"),
                    style = body2Style(colorResource(IdResources.bonusesLabelColor))
                )
            }
        }
        //bonusesArrow
        if (state.isBonusesOffersAvailable) {
            // Drawn only when offers are available; the tint paints the arrow color resource over
            // the drawable, and CenterEnd keeps the icon at the right edge of its 0.2-weight slot.
            Image(
                painter = painterResource(DrawableResources.bonusesArrowIcon),
                contentDescription = null,
                modifier = Modifier.weight(0.2f).withTestId("CardSelectSheetBonusesArrowIcon"),
                alignment = Alignment.CenterEnd,
                colorFilter = ColorFilter.tint(colorResource(IdResources.bonusesArrowColor))
            )
        }
    }
}
