/*
 * Builds the landing info section from BelverexLandingState, with infoBlock as the entry point.
 * infoBlock stacks a top spacer, the header body, the subscription badge and up to two titled
 * lists, then a bottom spacer. All content comes from state.landingInfoView. When it is null, the
 * texts fall back to empty strings, image URLs are passed as null, and both lists count as empty,
 * so their blocks are skipped. The private helpers emit their children straight into the layout
 * that calls infoBlock, so that parent decides how they are arranged.
 */
package zenderia.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.uikit.cell.Cell
import app.uikit.cell.CellPart
import app.uikit.cell.LeftPart
import ui.compose.NetworkImage
import app.belverex.BelverexLandingState
import resources.ResourceIds
import ru.altavan.feature_subscription.mts_premium.impl.zenderia.presentation.entity.BelverexLandingInfoView
import uikit.theme.AppTheme

/**
 * Renders a rounded surface card with a title row, followed by one Cell per item. In each pair,
 * the first value is used as the image URL and the second as the cell text. An empty list leaves
 * only the title on the card.
 */
@Composable
private fun blockWithInfo(modifier: Modifier = Modifier, title: String, items: List<Pair<String, String>>) {

    // Clip comes before background so the surface colour is painted inside the rounded corners. In
    // the reverse order the background would be drawn with square corners.
    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimens.corners.block))
            .background(AppTheme.colors.background.surface),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.medium,
                bottom = AppTheme.dimens.spacing.small
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weighted Spacer makes this Row fill the available width, so the title stays at
            // the start even though the enclosing Column centres its children.
            Row {
                Text(
                    text = title,
                    modifier = Modifier.padding(
                        start = AppTheme.dimens.spacing.medium
                    ),
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title,
                )
                Spacer(Modifier.weight(1f))
            }

            for (item in items) {
                Cell(
                    leftPart = LeftPart.NetworkImage(
                        imageUrl = item.first,
                    ),
                    mainPart = CellPart.SimpleText(
                        text = item.second
                    ),
                    backgroundColor = AppTheme.colors.background.surface,
                )

            }

        }
    }
}

/**
 * Shows the top image stretched to full width, then the centred headline and subtitle. With a null
 * view the image receives a null URL and both texts are empty strings.
 */
@Composable
private fun body(view: BelverexLandingInfoView?) {
    Spacer(Modifier.height(AppTheme.dimens.spacing.large))
    NetworkImage(
        modifier = Modifier.fillMaxWidth(),
        url = view?.upperTitleImageUrl,
        contentScale = ContentScale.FillWidth
    )

    Text(
        text = view?.header ?: "",
        style = AppTheme.typography.headline,
        color = AppTheme.colors.text.primary,
        textAlign = TextAlign.Center,
    )

    Text(
        text = view?.subtitle ?: "",
        style = AppTheme.typography.body,
        color = AppTheme.colors.text.primary,
        modifier = Modifier
            .padding(
                top = AppTheme.dimens.spacing.medium
            ),
        textAlign = TextAlign.Center,
    )
}

/**
 * Draws a pill-shaped badge holding the small logo and the subtitleBadge text, on the surface
 * colour at alpha 0.12 so the badge reads as a light tint.
 */
@Composable
private fun boughtWithSubscriptionShield(modifier: Modifier = Modifier, view: BelverexLandingInfoView?) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(AppTheme.dimens.spacing.semiLarge))
            .background(AppTheme.colors.background.surface.copy(alpha = 0.12f)),
    ) {
        // Padding is on the inner Row, so the clipped, tinted background of the outer Row also
        // covers the padded area.
        Row(
            modifier = Modifier
                .padding(
                    vertical = AppTheme.dimens.spacing.xSmall,
                    horizontal = AppTheme.dimens.spacing.medium
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NetworkImage(
                url = view?.smallLogoImageUrl,
            )
            Text(
                text = view?.subtitleBadge ?: "",
                modifier = Modifier.padding(start = AppTheme.dimens.spacing.small),
                color = AppTheme.colors.text.primary
            )
        }
    }
}


/**
 * The two lists are read up front only to decide whether each block is shown. A null
 * landingInfoView yields empty lists and hides both blocks.
 */
@Composable
internal fun infoBlock(state: BelverexLandingState) {
    val scootersInformation = state.landingInfoView?.scootersInformation ?: listOf()
    val powerbanksInformation = state.landingInfoView?.powerbanksInformation ?: listOf()

    Spacer(Modifier.height(AppTheme.dimens.offsets.top))
    body(view = state.landingInfoView)
    boughtWithSubscriptionShield(
        Modifier.padding(top = AppTheme.dimens.spacing.large),
        view = state.landingInfoView
    )
    if (scootersInformation.isNotEmpty()) {
        blockWithInfo(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.xLarge,
                start = AppTheme.dimens.spacing.large,
                end = AppTheme.dimens.spacing.large
            ),
            title = stringResource(ResourceIds.scootersTitle),
            items = state.landingInfoView?.scootersInformation ?: listOf(),
        )
    }
    // The powerbanks block uses a smaller top gap (medium instead of xLarge). When the scooters
    // list is empty, it follows the badge directly with that smaller gap.
    if (powerbanksInformation.isNotEmpty()) {
        blockWithInfo(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.medium,
                start = AppTheme.dimens.spacing.large,
                end = AppTheme.dimens.spacing.large
            ),
            title = stringResource(ResourceIds.powerbanksTitle),
            items = state.landingInfoView?.powerbanksInformation ?: listOf(),
        )
    }

    Spacer(Modifier.height(AppTheme.dimens.spacing.large))
}
