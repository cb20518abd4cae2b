/*
 * Shows a dismissible card banner on the main screen inside an AnimatedVisibility, so it appears
 * only while both the caller's visible flag and state.isGetPbBannerVisible are true. User input
 * goes back to the caller as MainScreenAction values through onEvent. A tap on the card sends
 * OnGetPbBannerClickAction with state.nearestSollaTra, and a tap on the close icon sends
 * OnGetPbBannerDismissAction. The composable keeps no state of its own, so the banner hides after
 * a dismissal only if the action handler updates BannersState. The whole tree is wrapped in
 * AppTheme.
 */
package banner.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme.boundedClickable
import app.theme2.LegacyColors
import app.uikit.theme.AppTheme
import app.util3.FeatureCheck
import mainscreen.BannersState
import mainscreen.MainScreenAction
import mainscreen.OnGetPbBannerClickAction
import mainscreen.OnGetPbBannerDismissAction
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
fun GetPbBannerView(
    modifier: Modifier = Modifier,
    visible: Boolean,
    state: BannersState,
    onEvent: (MainScreenAction) -> Unit,
) = AppTheme {
    // Enter and exit both anchor at the top edge, so the banner fades in while growing downward
    // and fades out while collapsing upward; the caller's modifier goes on this animated container
    // rather than on the card.
    AnimatedVisibility(
        visible = visible && state.isGetPbBannerVisible,
        modifier = modifier,
        enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
        exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        // Order matters here: the horizontal padding comes before clip and boundedClickable, so
        // the 20dp side margins stay outside the rounded, tappable area, and the later
        // padding(1.dp) insets the card's content inside it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(16.dp))
                .boundedClickable {
                    // A tap does nothing while nearestSollaTra is null, even though the banner is
                    // visible; the click action always carries a station.
                    state.nearestSollaTra?.let { onEvent(OnGetPbBannerClickAction(it)) }
                }
                .padding(1.dp)
                .withTestId("GetPbBannerTestId"),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = LegacyColors.shadeDark,
            elevation = 5.dp,
        ) {
            Box {
                // IntrinsicSize.Max makes the row as tall as its tallest child's intrinsic height,
                // which gives fillMaxHeight on the image a bounded height to fill.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Max)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weights 1.5 and 1 split the row's width 3:2 between this text column and the
                    // image, for example 180dp and 120dp of a 300dp row; the column's own padding
                    // is counted inside its share.
                    Column(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 20.dp, bottom = 20.dp)
                            .weight(1.5f),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = stringResource(ResourceIds.getPbBannerTitle),
                                style = TypographyStyle.subtitle,
                            )
                            // A null content description marks this image, like the other images
                            // here, as decorative for accessibility services.
                            Image(painterResource(DrawableResources.getPbBannerTitleIcon), null)
                        }
                        Text(
                            text = stringResource(ResourceIds.getPbBannerSubtitle),
                            color = LegacyColors.textSecondary,
                            style = TypographyStyle.body2,
                        )
                    }

                    // When FeatureCheck.isServiceUnavailable() returns true, the image is pinned
                    // to the start of its slot and scaled to the row's full height; otherwise it
                    // is centered and scaled to fit inside the slot. The check is made twice on
                    // each composition.
                    Image(
                        painterResource(DrawableResources.getPbBannerImage),
                        null,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        alignment = if (FeatureCheck.isServiceUnavailable()) Alignment.CenterStart else Alignment.Center,
                        contentScale = if (FeatureCheck.isServiceUnavailable()) ContentScale.FillHeight else ContentScale.Fit,
                    )
                }

                // As a later child of the Box, the close icon is drawn over the top-right corner
                // of the row, and its tappable area is clipped to a circle.
                Image(
                    painterResource(DrawableResources.getPbBannerCloseIcon),
                    null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .clip(CircleShape)
                        .boundedClickable {
                            onEvent(OnGetPbBannerDismissAction)
                        }
                )
            }
        }
    }
}
