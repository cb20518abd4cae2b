/*
 * Renders a station's info card in Jetpack Compose from a SollaTraState, using only the data it is
 * given and holding no state of its own. MainInfoCard stacks the parts top to bottom: the name and
 * address block with copy and map buttons and an optional tip line, then a strip with device and
 * slot counts and up to two photos, then an optional sub view, a detached offer and a guide text.
 * Every tap becomes a PowerStationAction passed up through the single onEvent callback.
 */
package gartetro.info

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ui.compose.NetworkImageWithSkeleton
import app.theme2.LegacyColors
import typography.TypographyStyle
import uikit.theme.withTestId
import app.theme.boundedClickable
import app.sollatra.SollaTraInfoView
import app.sollatra.SollaTraInfoView.SubMainView
import app.sollatra.SollaTraInfoView.SubMainView.Offer
import app.sollatra.SollaTraInfoView.SubMainView.Warning
import app.resources.DrawableResources
import app.resources.StringResources
import app.spacers.HorizontalSpacer
import uikit.theme.AppTheme

/**
 * The caller's modifier comes first, so any padding it passes ends up outside the themed
 * background. The click modifier comes after the inner padding, so it only covers the area inside
 * that padding.
 */
@Composable
private fun PbIconButton(modifier: Modifier, iconRes: Int, onClick: () -> Unit) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier.background(
            color = AppTheme.colors.background.button,
            shape = AppTheme.shapes.small
        )
            .padding(AppTheme.dimensions.spacing.medium)
            .clip(AppTheme.shapes.small)
            .boundedClickable {
                onClick()
            },
        colorFilter = ColorFilter.tint(AppTheme.colors.iconTint.secondary)
    )
}

@Composable
private fun Photos(sollaTraInfoView: SollaTraInfoView, onEvent: (PowerStationAction.OnPhotoClick) -> Unit) {
    // Returns before drawing when the list is null or empty, so the Box and its click handler
    // exist only when there is at least one photo.
    val photoUrls = sollaTraInfoView.photoUrls?.takeIf { it.isNotEmpty() } ?: return
    val shape = RoundedCornerShape(16.dp)
    val border = BorderStroke(1.dp, Color.White)
    // The click handler sits on the wrapping Box, so a tap on either photo always reports index 0.
    Box(modifier = Modifier.padding(end = 20.dp)
        .clickable {
            onEvent(PowerStationAction.OnPhotoClick(0))
        }
        .withTestId("SollaTraPhotoButton")
    ) {
        // Only the first two URLs are ever used. The second photo is composed first so it lies
        // behind, tilted 3.7 degrees and shifted 21dp right and 20dp up. At aspect ratio 1.5 its
        // 88dp height gives 132dp width, against 141dp for the 94dp front photo.
        if (photoUrls.size > 1) {
            NetworkImageWithSkeleton(
                modifier = Modifier.rotate(3.7f)
                    .offset(21.dp, (-20).dp)
                    .height(88.dp)
                    .border(border, shape)
                    .clip(shape)
                    .aspectRatio(1.5f)
                    // covers the photo lying behind the first one with an overlay
                    .drawWithContent {
                        drawContent()
                        drawRect(LegacyColors.photoOverlay())
                    },
                url = photoUrls[1],
                contentScale = ContentScale.Crop
            )
        }
        // Composed last, so it paints over the tilted photo behind it.
        NetworkImageWithSkeleton(
            modifier = Modifier.height(94.dp)
                .border(border, shape)
                .clip(shape)
                .aspectRatio(1.5f),
            url = photoUrls[0],
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The card background is a separate 86dp box centred in the outer Box, with the row laid over it.
 * Content taller than 86dp, such as the 94dp photo and its raised neighbour, can therefore stick
 * out past the card's edges instead of stretching it.
 */
@Composable
private fun SlotsDevicesAndPhoto(sollaTraInfoView: SollaTraInfoView, onEvent: (PowerStationAction.OnPhotoClick) -> Unit) {
    val shape = AppTheme.shapes.baseRadius.medium
    Box(contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(86.dp)
                .border(1.dp, AppTheme.colors.border.primary, shape)
                .shadow(
                    elevation = AppTheme.dimensions.sizes.medium,
                    ambientColor = AppTheme.colors.shadow.card.color,
                    spotColor = AppTheme.colors.shadow.card.color
                )
                .background(AppTheme.colors.background.card, shape)
        )
        // Photos has no weight, so it is measured first. The two AvailableItems, each weighted 1f,
        // split the width that is left over equally.
        Row(verticalAlignment = Alignment.CenterVertically) {
            AvailableItems(
                iconRes = DrawableResources.devices, label = stringResource(StringResources.devices),
                count = sollaTraInfoView.devices,
                isActive = sollaTraInfoView.isItemsStateActive
            )
            HorizontalSpacer(AppTheme.dimensions.sizes.medium)
            AvailableItems(
                iconRes = DrawableResources.slots, label = stringResource(StringResources.slots),
                count = sollaTraInfoView.slots,
                isActive = sollaTraInfoView.isItemsStateActive
            )
            Photos(sollaTraInfoView, onEvent)
        }
    }
}

/**
 * Anything that is not an Offer is handled as a Warning through casts. An offer gets a logo, a
 * two-line title, a details caption and an arrow. A warning gets its icon and its full
 * description.
 */
@Composable
private fun SubMainView(subMainView: SubMainView, onEvent: (PowerStationAction) -> Unit) {
    val isOffer = subMainView is Offer
    // zIndex(-1f) places this row below its siblings in the card's Column. That lets the
    // background drawn 64dp above it show behind the strip above rather than over it.
    Row(
        modifier = Modifier.fillMaxWidth()
            .boundedClickable {
                // Warnings still carry the click modifier but emit nothing.
                if (subMainView is Offer) {
                    onEvent(PowerStationAction.OnOfferClick)
                }
            }
            .zIndex(-1f)
            // the rounded background starts 64dp higher so that it reaches behind the content above
            .drawBehind {
                // With no size given, the rectangle's height is the row height minus topLeft.y, so
                // its bottom stays on the row's bottom edge. For example, a 60dp row draws from
                // -64dp to 60dp, 124dp in all. Drawing happens before the padding, so the padded
                // area is covered too.
                drawRoundRect(
                    color = if (subMainView is Offer) LegacyColors.primaryTint()
                    else LegacyColors.darkGreen(),
                    topLeft = Offset(0f, -64.dp.toPx()),
                    cornerRadius = CornerRadius(24.dp.toPx(), 24.dp.toPx())
                )
            }
            .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 12.dp)
            .withTestId("SollaTraOfferButton"),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        subMainView.let { view ->
            if (view is Offer) {
                val src = view.logoUrl
                // With no logo, an empty Spacer fills the leading slot.
                if (src != null) {
                    NetworkImageWithSkeleton(
                        modifier = Modifier.size(40.dp).clip(RoundedCornerShape(16.dp)),
                        url = src,
                        contentScale = ContentScale.Crop
                    )
                }
                else {
                    Spacer(modifier = Modifier)
                }
            } else {
                Image(
                    painter = painterResource((view as Warning).iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp).clip(RoundedCornerShape(16.dp))
                )
            }
        }
        // The weighted Column takes whatever width the icon and the optional arrow leave. Offer
        // titles are capped at two lines, while warning descriptions may wrap freely.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = if (subMainView is Offer) subMainView.title else (subMainView as Warning).description,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isOffer) 2 else Int.MAX_VALUE,
                style = TypographyStyle.body()
            )
            if (isOffer) {
                Text(
                    text = stringResource(StringResources.offerDetails),
                    style = TypographyStyle.caption().copy(color = LegacyColors.textSecondary())
                )
            }
        }
        if (isOffer) {
            Image(
                painter = painterResource(DrawableResources.offerArrow),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
        }
    }
}

/**
 * The RowScope receiver is needed for weight, which shares the parent row's width. The count, icon
 * and label are all greyed unless isActive is true and count is above zero. An active item with
 * count 0 therefore still shows grey, and so does an inactive one with count 5.
 */
@Composable
private fun RowScope.AvailableItems(modifier : Modifier = Modifier, iconRes: Int, label: String, count: Int, isActive: Boolean) {
    Column(
        modifier = modifier.fillMaxWidth().weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val countStyle = TypographyStyle.title()
            Text(
                text = count.toString(),
                style = countStyle.copy(color = if(isActive && count > 0) countStyle.color else LegacyColors.grayColor())
            )
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = if(isActive && count > 0) null else ColorFilter.tint(LegacyColors.grayColor())
            )
        }
        // The label is lower-cased here, whatever case the caller's string uses.
        val labelStyle = TypographyStyle.label
        Text(
            text = label.lowercase(),
            style = labelStyle.copy(color = if(isActive && count > 0) labelStyle.color else LegacyColors.grayColor())
        )
    }
}

/**
 * Name and address take the weighted column, so the copy and map buttons keep their size at the
 * right edge while long text wraps or is cut with an ellipsis.
 */
@Composable
private fun MainInfo(sollaTraInfoView: SollaTraInfoView, isTimetableEnabled: Boolean, onEvent: (PowerStationAction) -> Unit) {
    Column(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacing.small)) {
        Row() {
            Column(
                modifier = Modifier.weight(1f)
                    .padding(end = AppTheme.dimensions.spacing.medium)
            ) {
                Text(
                    text = sollaTraInfoView.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.h1_head
                )
                // Both this check and the copy button check test for blank, so the copy button
                // appears exactly when the address text does. The displayed address is trimmed.
                if(sollaTraInfoView.address.isNotBlank())
                    Text(
                        text = sollaTraInfoView.address.trim(),
                        modifier = Modifier.padding(top = AppTheme.dimensions.spacing.medium),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = AppTheme.typography.body_primaryS
                    )
            }
            // Copy and map buttons appear independently of each other, so zero, one or two may be
            // shown.
            if(!sollaTraInfoView.address.isBlank())
                PbIconButton(
                    Modifier.padding(top = AppTheme.dimensions.spacing.small, end = AppTheme.dimensions.spacing.small)
                        .withTestId("SollaTraCopyButton"),
                    AppTheme.icons.powerStationIcons.drawables.copyGrey,
                    onClick = {
                        onEvent(PowerStationAction.OnCopyAddressClick)
                    }
                )
            // The map button depends only on a non-null location, not on the address.
            if(sollaTraInfoView.location != null)
                PbIconButton(
                    Modifier.padding(top = AppTheme.dimensions.spacing.small)
                        .withTestId("SollaTraLocationButton"),
                    AppTheme.icons.powerStationIcons.drawables.mapMain,
                    onClick = {
                        onEvent(PowerStationAction.OnShowMapClick)
                    }
                )
        }

        // The tip row appears only when a tip exists. Its click is enabled under the same
        // condition that shows the clock icon: a non-empty timetable list and isTimetableEnabled.
        // A null timetable gives null == true, which is false, so the row stays inert.
        sollaTraInfoView.tip?.let { tip ->
            Row(
                modifier = Modifier.padding(top = AppTheme.dimensions.spacing.small)
                    .clickable(
                        enabled = sollaTraInfoView.timetable?.timetable?.isNotEmpty() == true && isTimetableEnabled
                    ) {
                        onEvent(PowerStationAction.OnTimetableClick)
                    }
                    .withTestId("SollaTraTimetableButton"),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val tipStyle = AppTheme.typography.body_primaryS
                Text(
                    text = tip,
                    modifier = Modifier.weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = tipStyle.copy(
                        color = if(sollaTraInfoView.isTipRed) AppTheme.colors.accent.warning else tipStyle.color
                    )
                )
                if(sollaTraInfoView.timetable?.timetable?.isNotEmpty() == true && isTimetableEnabled)
                    Image(
                        painter = painterResource(AppTheme.icons.powerStationIcons.drawables.clock),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.dimensions.sizes.icon),
                        colorFilter = ColorFilter.tint(
                            if(sollaTraInfoView.isTipRed) AppTheme.colors.accent.warning else AppTheme.colors.iconTint.primary
                        )
                    )
            }
        }
    }
}

/**
 * Public entry point. Spacing between sections comes only from the spacers added before each
 * optional part, so absent parts leave no gaps.
 */
@Composable
fun MainInfoCard(state: SollaTraState, onEvent: (PowerStationAction) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(
                color = AppTheme.colors.background.card,
                shape = AppTheme.shapes.baseRadius.large
            )
            .padding(AppTheme.dimensions.spacing.large)
    ) {
        MainInfo(state.sollaTraInfoView, state.isTimetableEnabled, onEvent)
        Spacer(Modifier.height(AppTheme.dimensions.spacing.medium))
        // Forwards the photo click unchanged to the shared onEvent.
        SlotsDevicesAndPhoto(state.sollaTraInfoView) { event ->
            onEvent(event)
        }
        // The gap above the sub view is small when photos exist and medium otherwise. The photo
        // list is checked the same way Photos treats it.
        state.sollaTraInfoView.subMainView?.let { subMainView ->
            Spacer(
                Modifier.height(
                    if (!state.sollaTraInfoView.photoUrls.isNullOrEmpty()) AppTheme.dimensions.spacing.small
                    else AppTheme.dimensions.spacing.medium
                )
            )
            SubMainView(subMainView, onEvent)
        }
        state.sollaTraInfoView.detachedOffer?.let {
            Spacer(Modifier.height(AppTheme.dimensions.spacing.medium))
            OfferView(it, onEvent)
        }
        // A null or blank guide is skipped together with its spacer. A shown guide is cut after
        // four lines.
        state.sollaTraInfoView.guide?.takeIf { it.isNotBlank() }?.let { description ->
            Spacer(Modifier.height(AppTheme.dimensions.spacing.medium))
            Text(
                text = description,
                color = AppTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = AppTheme.typography.body_primaryS
            )
        }
    }
}
