/*
 * Renders a horizontally scrolling strip of promo code cards. Each card has a switch, a discount
 * title, the code text and a small expiry badge pinned over its top-right corner. showPromoList
 * compares selectedPromoCode with each item's promoCode and passes the result to
 * PromoCodeListItemView, which picks colors and switch state from that flag and the item's
 * isEnabled. The card is clipped with RoundedTabShape, obtained through roundedShape, which cuts a
 * semicircular notch into the middle of each side. The badge comes from showPromoToggle, and taps
 * only forward the item to the caller's callbacks.
 */
package app.profile.di

import promocode3.DiscountPromocodesComponents
import promocode3.PromoCodeListItem
import resources.ResourceIds
import uikit.theme.AppTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Holds no fields, so every visual state is rebuilt from the parameters and list items on each
 * recomposition.
 */
class DiscountPromocodesComponentsImpl : DiscountPromocodesComponents {

    /**
     * Selection is matched by string equality on promoCode. A value that matches no item leaves
     * every card unselected, and items sharing the same code are all marked selected together.
     */
    @Composable
    override fun showPromoList(
        modifier: Modifier,
        promoCodes: List<PromoCodeListItem>,
        onPromoCodeClick: (PromoCodeListItem) -> Unit,
        onPromoCodeCheckChange: (PromoCodeListItem) -> Unit,
        selectedPromoCode: String,
    ) {
        // Padding follows horizontalScroll, so it applies inside the scrolled content. The outer
        // cards get a large inset at each scroll end instead of the viewport being narrowed.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = AppTheme.dimens.spacing.large),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.medium)
        ) {
            promoCodes.forEach { promoCode ->
                val isSelected = selectedPromoCode == promoCode.promoCode
                // Each callback is wrapped so the card receives no-argument lambdas that still
                // report which item was tapped.
                PromoCodeListItemView(
                    promoCode = promoCode,
                    selected = isSelected,
                    onClick = { onPromoCodeClick(promoCode) },
                    onCheckChange = { onPromoCodeCheckChange(promoCode) }
                )
            }
        }
    }

    /**
     * A disabled item (isEnabled false) gets the muted background, a disabled switch and secondary
     * text colors whatever its selected value.
     */
    @Composable
    private fun PromoCodeListItemView(
        promoCode: PromoCodeListItem,
        selected: Boolean,
        onClick: () -> Unit,
        onCheckChange: () -> Unit
    ) {
        // The Box lets the badge, drawn after the card Row, sit on top of it and overhang its
        // edge.
        Box {
            // The visible card is the notched clip shape intersected with the rounded background.
            // Because padding precedes width, the outer width is sizes.card plus medium spacing on
            // each side. notch.value turns the theme Dp into a Float, which roundedShape reads
            // back as dp, so the notch radius equals the theme notch size.
            Row(
                modifier = Modifier
                    .clip(roundedShape(AppTheme.dimens.sizes.notch.value))
                    .background(
                        when {
                            // Selection only counts together with isEnabled, so a selected but
                            // disabled item falls through to the muted color.
                            selected && promoCode.isEnabled -> AppTheme.colors.background.selected
                            promoCode.isEnabled -> AppTheme.colors.background.active
                            else -> AppTheme.colors.surface.muted
                        },
                        RoundedCornerShape(AppTheme.dimens.corners.card)
                    )
                    .padding(horizontal = AppTheme.dimens.spacing.medium)
                    .width(AppTheme.dimens.sizes.card)
                    .clickable { onClick() },
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.gap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // checked also requires isEnabled, so a disabled item never shows as on, even when
                // it matches the selection. The new Boolean from onCheckedChange is ignored,
                // leaving the next selection to the caller.
                Switch(
                    checked = promoCode.isEnabled && selected,
                    onCheckedChange = { onCheckChange() },
                    modifier = Modifier,
                    thumbContent = {
                        Spacer(
                            modifier = Modifier
                                .clip(CircleShape)
                        )
                    },
                    enabled = promoCode.isEnabled,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppTheme.colors.background.contrast,
                        checkedTrackColor = AppTheme.colors.accent.main,
                        checkedBorderColor = AppTheme.colors.accent.main,
                        uncheckedThumbColor = AppTheme.colors.background.contrast,
                        uncheckedTrackColor = AppTheme.colors.control.track,
                        uncheckedBorderColor = AppTheme.colors.control.track,
                        disabledUncheckedThumbColor = AppTheme.colors.background.active,
                        disabledUncheckedTrackColor = AppTheme.colors.control.track,
                        disabledUncheckedBorderColor = AppTheme.colors.control.track
                    )
                )
                Column(
                    modifier = Modifier.padding(vertical = AppTheme.dimens.spacing.medium)
                ) {
                    // The discount is appended with a percent sign before being inserted into the
                    // title resource; a discount of 15 yields "15%".
                    Text(
                        text = stringResource(ResourceIds.promoCodeTitle, "${promoCode.discount}%"),
                        style = AppTheme.typography.title,
                        color = when {
                            promoCode.isEnabled -> AppTheme.colors.text.accent
                            else -> AppTheme.colors.text.primary
                        }
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight with fill = false lets the code shrink to the room left beside
                        // the check icon. A long code is then ellipsized on one line instead of
                        // pushing the icon out.
                        Text(
                            text = promoCode.promoCode,
                            modifier = Modifier.weight(1f, fill = false),
                            style = AppTheme.typography.body,
                            color = when {
                                promoCode.isEnabled -> AppTheme.colors.text.primary
                                else -> AppTheme.colors.text.secondary
                            },
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Image(
                            painter = painterResource(AppTheme.icons.small.status.check),
                            contentDescription = null,
                            modifier = Modifier.size(AppTheme.dimens.sizes.icon),
                            colorFilter = ColorFilter.tint(AppTheme.colors.text.secondary)
                        )
                    }
                }
            }

            // The badge is aligned to the card's top-right corner, shifted sideways by badgeOffset
            // and lifted by the notch size so it overhangs the top edge. Its selected flag is the
            // item's isEnabled, not the card's selection.
            showPromoToggle(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = AppTheme.dimens.sizes.badgeOffset, y = -AppTheme.dimens.sizes.notch),
                expired = promoCode.isBurn,
                expirationDate = promoCode.expirationDate,
                selected = promoCode.isEnabled
            )
        }
    }

    /**
     * The Float is read as dp and only converted to pixels when the outline is built, so 8f gives
     * an 8 dp notch.
     */
    override fun roundedShape(radius: Float): Shape = RoundedTabShape(radius.dp)

    /**
     * Builds a rectangle whose left and right edges each have an inward semicircular cut of the
     * given radius, centered at half the height.
     */
    private class RoundedTabShape(private val radius: Dp) : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ): Outline {
            val path = Path()
            val edgeRadius = with(density) { radius.toPx() }
            // height holds the vertical midpoint, not the full height, and both notches are
            // centered on it. For example, with a card 100 px tall and a 10 px radius, each side
            // runs straight to y 40, curves inward 10 px at y 50, and resumes at y 60.
            val height = size.height / 2
            path.apply {
                moveTo(0f, 0f)
                // draw left edge
                lineTo(0f, height - edgeRadius)
                // The bounding box is centered on the left edge at the midpoint. Starting at -90
                // degrees (the circle's top) and sweeping 180 degrees clockwise, the arc passes
                // through x = edgeRadius, carving the notch into the card.
                arcTo(
                    rect = Rect(
                        left = -edgeRadius,
                        top = height - edgeRadius,
                        right = edgeRadius,
                        bottom = height + edgeRadius
                    ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 180f,
                    forceMoveTo = false
                )
                // Continues from the arc's end at the midpoint plus edgeRadius down to the
                // bottom-left corner.
                lineTo(0f, size.height)

                lineTo(size.width, size.height)
                // The right side is traced upward. Its arc starts at 90 degrees (the circle's
                // bottom) and sweeps through x = width minus edgeRadius back to the upper straight
                // segment.
                lineTo(size.width, height + edgeRadius)

                // draw right edge
                arcTo(
                    rect = Rect(
                        left = size.width - edgeRadius,
                        top = height - edgeRadius,
                        right = size.width + edgeRadius,
                        bottom = height + edgeRadius
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 180f,
                    forceMoveTo = false
                )
                lineTo(size.width, 0f)
                // Closing returns to the origin and forms the top edge.
                close()
            }
            // A generic outline is needed because the notched path is neither a rectangle nor a
            // rounded rectangle.
            return Outline.Generic(path)
        }
    }

    /**
     * When expired is true, a warning icon is added; if selected is also true, the badge switches
     * to the attention background and inverse text. When expired is false, a small spacer keeps
     * the label inset like the trailing gap.
     */
    @Composable
    override fun showPromoToggle(
        modifier: Modifier,
        expired: Boolean,
        expirationDate: String,
        selected: Boolean
    ) {
        // color holds the label text, not a color: the expiration resource with the date inserted.
        // It is lowercased with Locale.ROOT so the result does not depend on the device locale's
        // case rules.
        val color = stringResource(ResourceIds.expirationDate, expirationDate)
            .lowercase(Locale.ROOT)
        // The shadow uses the same rounded shape as the background, so the elevation follows the
        // badge corners.
        Row(
            modifier = modifier
                .height(AppTheme.dimens.sizes.badgeHeight)
                .shadow(
                    elevation = AppTheme.dimens.sizes.notch,
                    shape = RoundedCornerShape(AppTheme.dimens.corners.badge)
                )
                .background(
                    when {
                        // The combined case must be tested before selected alone, or expired
                        // selected badges would get the contrast background.
                        expired && selected -> AppTheme.colors.accent.attention
                        selected -> AppTheme.colors.background.contrast
                        else -> AppTheme.colors.background.active
                    },
                    RoundedCornerShape(AppTheme.dimens.corners.badge)
                )
                .padding(
                    vertical = AppTheme.dimens.spacing.small,
                    horizontal = AppTheme.dimens.spacing.tiny
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (expired) {
                // The icon tint follows selected, so it contrasts with the attention background
                // when selected and stays subdued otherwise.
                Image(
                    painter = painterResource(AppTheme.icons.small.alerts.warning),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        if (selected) AppTheme.colors.control.tint else AppTheme.colors.text.secondary
                    )
                )
            } else {
                Spacer(Modifier.width(AppTheme.dimens.spacing.small))
            }
            Text(
                text = color,
                style = AppTheme.typography.caption,
                color = when {
                    // Text colors mirror the background branches in the same order, keeping the
                    // label readable on each fill.
                    expired && selected -> AppTheme.colors.text.inverse
                    selected -> AppTheme.colors.text.primary
                    else -> AppTheme.colors.text.secondary
                }
            )
            Spacer(Modifier.width(AppTheme.dimens.spacing.small))
        }
    }

}
