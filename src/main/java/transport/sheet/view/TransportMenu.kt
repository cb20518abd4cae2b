/*
 * Builds a menu of rounded, clickable tiles, each showing an icon and a title from string
 * resources, and reports every tap as a ScreenEvent through one callback. TransportMenu is the
 * only entry point: it reads TransportState to pick one of two layouts and to compute a single
 * enabled flag, then hands that flag and a lambda wrapping a fixed ScreenEvent to each private
 * tile composable. The tiles hold no state of their own beyond a remembered interaction source, so
 * all data comes from the state, the theme and resources.
 */
package transport.sheet.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.events.ScreenEvent
import app.events.TransportState
import resources.ResourceIds
import uikit.text.secondaryTextStyle
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * Full-size promo tile: the icon sits at the Box's default top-start position and the title is
 * pinned to the bottom-start, so on a square tile the two sit at opposite corners.
 */
@Composable
private fun TransportPromoItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean
) {
    // Order matters here: background draws the rounded fill, clip then keeps the ripple inside the
    // rounded corners, and padding comes after clickable so the whole tile, including its padded
    // edge, reacts to taps while only the content is inset.
    Box(
        modifier = modifier
            .background(AppTheme.AppThemeInstance.colors.background.surface, RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .clip(RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick,
            )
            .padding(AppTheme.AppThemeInstance.dimens.paddingMedium)
    ) {
        // The content description is null because the title text below already labels the tile.
        Image(
            painter = painterResource(ResourceIds.DrawableResources.promoIcon),
            null,
            modifier = Modifier
                .size(AppTheme.AppThemeInstance.dimens.iconSize),
        )

        Text(
            text = stringResource(id = ResourceIds.StringResources.promoTitle),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            style = AppTheme.AppThemeInstance.typography.body,
            color = AppTheme.AppThemeInstance.colors.text.primary
        )
    }
}

/**
 * Compact promo tile for the half-height slots: a Row puts icon and text side by side, with a
 * fixed 22.dp top and bottom inset and no end inset so the text can run to the edge before it is
 * cut.
 */
@Composable
private fun TransportPromoItemSmall(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean
) {
    Row(
        modifier = modifier
            .background(AppTheme.AppThemeInstance.colors.background.surface, RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .clip(RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick
            )
            .padding(start = AppTheme.AppThemeInstance.dimens.paddingMedium, top = 22.dp, end = 0.dp, bottom = 22.dp)
    ) {
        Image(
            painter = painterResource(ResourceIds.DrawableResources.promoIcon),
            null,
            modifier = Modifier
                .size(AppTheme.AppThemeInstance.dimens.iconSize)
                .align(Alignment.CenterVertically),
        )

        // The shorter title resource, limited to one line with an ellipsis, keeps the text from
        // wrapping in the reduced height; fillMaxWidth gives it all width left after the icon.
        Text(
            text = stringResource(id = ResourceIds.StringResources.promoTitleShort),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .padding(start = AppTheme.AppThemeInstance.dimens.paddingSmall, top = 0.dp, end = 0.dp, bottom = 0.dp),
            style = AppTheme.AppThemeInstance.typography.body,
            color = AppTheme.AppThemeInstance.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Wallet tile: the icon and an optional balance form a top row, while the title is drawn
 * separately at the bottom-start of the enclosing Box.
 */
@Composable
private fun TransportWalletItem(
    modifier: Modifier = Modifier,
    state: TransportState,
    onClick: () -> Unit,
    enabled: Boolean
) {
    // The chain matches the other tiles apart from fillMaxWidth coming before clip, which does not
    // change the clipped shape.
    Box(
        modifier = modifier
            .background(AppTheme.AppThemeInstance.colors.background.surface, RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick
            )
            .padding(AppTheme.AppThemeInstance.dimens.paddingMedium)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(ResourceIds.DrawableResources.walletIcon),
                null,
                modifier = Modifier
                    .size(AppTheme.AppThemeInstance.dimens.iconSize),
            )

            // When balance is null nothing is added, so the tile shows only the icon and the
            // title; when it is present, its text is shown as given, with no formatting here.
            state.balance?.let {
                // Placed after the icon, fillMaxWidth takes only the width the icon leaves, and
                // Arrangement.End pushes the balance and arrow to the right edge of the tile.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(
                                start = AppTheme.AppThemeInstance.dimens.paddingMedium,
                                end = AppTheme.AppThemeInstance.dimens.paddingExtraSmall
                            ),
                        textAlign = TextAlign.Center,
                        style = secondaryTextStyle()
                    )
                    Image(
                        painter = painterResource(ResourceIds.DrawableResources.arrowIcon),
                        null
                    )
                }
            }
        }

        // This Text is a direct child of the Box, not of the Row, so align(BottomStart) places it
        // at the tile's bottom regardless of whether a balance is shown.
        Text(
            text = stringResource(id = ResourceIds.StringResources.walletTitle),
            modifier = Modifier
                .align(Alignment.BottomStart),
            style = AppTheme.AppThemeInstance.typography.body,
            color = AppTheme.AppThemeInstance.colors.text.primary
        )
    }

}

/**
 * Unlike the other tiles, onClick has an empty default, so calling this without a handler yields a
 * tile that ripples but does nothing.
 */
@Composable
private fun PddTestItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean
) {
    Box(
        modifier = modifier
            .background(AppTheme.AppThemeInstance.colors.background.surface, RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick,
            )
            .padding(AppTheme.AppThemeInstance.dimens.paddingMedium)
    ) {

        Image(
            painter = painterResource(ResourceIds.DrawableResources.pddTestIcon),
            null,
            modifier = Modifier
                .size(AppTheme.AppThemeInstance.dimens.iconSize)
        )

        Text(
            text = stringResource(id = ResourceIds.StringResources.pddTestTitle),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            style = AppTheme.AppThemeInstance.typography.body,
            color = AppTheme.AppThemeInstance.colors.text.primary
        )
    }
}

/**
 * Full-size help tile, laid out like the promo tile: icon at top-start, title at bottom-start.
 */
@Composable
private fun TransportHelpItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean
) {
    Box(
        modifier = modifier
            .background(AppTheme.AppThemeInstance.colors.background.surface, RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick,
            )
            .padding(AppTheme.AppThemeInstance.dimens.paddingMedium)
    ) {

        Image(
            painter = painterResource(ResourceIds.DrawableResources.helpIcon),
            null,
            modifier = Modifier
                .size(AppTheme.AppThemeInstance.dimens.iconSize)
        )

        Text(
            text = stringResource(id = ResourceIds.StringResources.helpTitle),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            style = AppTheme.AppThemeInstance.typography.body,
            color = AppTheme.AppThemeInstance.colors.text.primary
        )
    }
}

/**
 * Compact help tile; it reuses the full-size title resource rather than a short one and relies on
 * the one-line ellipsis to fit.
 */
@Composable
private fun TransportHelpItemSmall(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean
) {
    Row(
        modifier = modifier
            .background(AppTheme.AppThemeInstance.colors.background.surface, RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.AppThemeInstance.dimens.cornerRadius))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick
            )
            .padding(start = AppTheme.AppThemeInstance.dimens.paddingMedium, top = 22.dp, end = 0.dp, bottom = 22.dp)
    ) {
        Image(
            painter = painterResource(ResourceIds.DrawableResources.helpIcon),
            null,
            modifier = Modifier
                .size(AppTheme.AppThemeInstance.dimens.iconSize)
                .align(Alignment.CenterVertically)
        )

        // Without fillMaxWidth this text takes only the width it needs, and the extra-small end
        // padding keeps a truncated title off the tile edge.
        Text(
            text = stringResource(id = ResourceIds.StringResources.helpTitle),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = AppTheme.AppThemeInstance.dimens.paddingSmall, top = 0.dp, end = AppTheme.AppThemeInstance.dimens.paddingExtraSmall, bottom = 0.dp),
            style = AppTheme.AppThemeInstance.typography.body,
            color = AppTheme.AppThemeInstance.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Emits the menu directly into the caller's layout. Each tile gets the same enabled flag and a
 * lambda that sends one fixed event, so the caller decides what each tap does.
 */
@Composable
internal fun TransportMenu(
    modifier: Modifier = Modifier,
    state: TransportState,
    onEvent: (ScreenEvent) -> Unit
) {
    // Every tile is clickable only while no ride option is loading. Any value other than
    // RideOption.None disables all four tiles at once, so a tap cannot start a second action
    // while one is in flight.
    val noLoadingButton = state.loadingButton == RideOption.None

    // Chooses between a 2×2 grid of equal square tiles and a single row of one large tile beside
    // two stacked half-height tiles. The test tile appears only in the grid.
    if (state.isPddTestButtonShown) {
        // weight(1f) with aspectRatio(1f) gives each tile half the row width minus the gap, as
        // height too; for example a 328dp row with an 8dp gap gives two 160dp squares.
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.AppThemeInstance.dimens.paddingSmall)
        ) {
            PddTestItem(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .withTestId("TransportBottomMenuPddTestButton"),
                onClick = { onEvent(ScreenEvent.PddTestClick) },
                enabled = noLoadingButton,
            )

            TransportHelpItem(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .withTestId("TransportBottomMenuHelpButton"),
                onClick = { onEvent(ScreenEvent.HelpClick) },
                enabled = noLoadingButton
            )
        }

        // The caller's modifier is applied to this row as well, and the two rows are siblings, so
        // how they stack depends on the caller's parent layout; the top padding supplies the
        // vertical gap between them.
        Row(
            modifier = modifier
                .padding(top = AppTheme.AppThemeInstance.dimens.paddingSmall)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.AppThemeInstance.dimens.paddingSmall)
        ) {
            // The same test ids are used in both layouts, so a test can find the wallet, help and
            // promo tiles whichever branch is shown.
            TransportWalletItem(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .withTestId("TransportBottomMenuBonuses"),
                state = state,
                onClick = { onEvent(ScreenEvent.BonusClick) },
                enabled = noLoadingButton
            )

            TransportPromoItem(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .withTestId("TransportBottomMenuPromoButton"),
                onClick = { onEvent(ScreenEvent.PromoClick2) },
                enabled = noLoadingButton
            )
        }

    } else {
        // Compact layout with three tiles: one large wallet square on the left and a square column
        // on the right for help and promo.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.AppThemeInstance.dimens.paddingSmall)
        ) {
            TransportWalletItem(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .withTestId("TransportBottomMenuBonuses"),
                state = state,
                onClick = { onEvent(ScreenEvent.BonusClick) },
                enabled = noLoadingButton
            )

            // The Column gets the same weight and aspect ratio as the wallet tile, so the right
            // half is a square of equal size that its two children then split.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
            ) {
                // Each small tile takes weight(1f) of the height the Spacer leaves; for a 160dp
                // column with an 8dp spacer each gets (160 − 8) / 2 = 76dp.
                TransportHelpItemSmall(
                    modifier = Modifier
                        .weight(1f)
                        .withTestId("TransportBottomMenuHelpButton"),
                    onClick = { onEvent(ScreenEvent.HelpClick) },
                    enabled = noLoadingButton
                )

                // The spacer's size equals the horizontal gap between tiles, so the vertical gap
                // in the column matches it; only its height matters inside a Column.
                Spacer(
                    modifier = Modifier
                        .size(AppTheme.AppThemeInstance.dimens.paddingSmall)
                )

                TransportPromoItemSmall(
                    modifier = Modifier
                        .weight(1f)
                        .withTestId("TransportBottomMenuPromoButton"),
                    onClick = { onEvent(ScreenEvent.PromoClick2) },
                    enabled = noLoadingButton
                )
            }
        }
    }
}
