/*
 * Draws the pill-shaped insurance button on the start-ride screen, which crossfades between a
 * turned-on look (icon, cost text, trailing icon) and a turned-off look (a fixed label). The
 * public composable reads both color resource IDs from the subscription type and passes them to
 * whichever private content matches the enabled flag. It also picks which callback a tap runs.
 * Both contents use the same rounded background, padding scheme and tint color, so only the
 * children and the horizontal padding differ between states.
 */
package app.insurance.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme.boundedClickableWithShape
import ui.compose.subTitleStyle
import uikit.theme.withTestId
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType

@Composable
fun InsuranceSubscriberButton(
    modifier: Modifier = Modifier,
    subscriptionType: SubscriptionInsuranceType,
    insuranceCost: String,
    enabled: Boolean,
    onInsuranceEnabledClick: () -> Unit,
    onInsuranceDisabledClick: () -> Unit,
) {

    // Read once and shared by both branches, so switching state swaps the content but keeps the
    // same palette.
    val compactTextColor = subscriptionType.priceColorId
    val compactBackground = subscriptionType.priceBackgroundId

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        // Keyed on enabled. The two states have different children and padding, so their sizes can
        // differ, and animateContentSize smooths the resize while the crossfade runs.
        Crossfade(
            targetState = enabled, modifier = Modifier.animateContentSize()
        ) {
            // Uses the Crossfade's own state rather than enabled, since both branches can be
            // composed at once during the transition.
            if (it) {
                // Turned-on state: it shows the cost, and the click area is given the same
                // RoundedCornerShape(64) as the background so it follows the pill outline.
                ButtonInsuranceEnabledContent(
                    modifier = Modifier
                        .boundedClickableWithShape(
                            shape = RoundedCornerShape(64)
                        ) {
                            onInsuranceEnabledClick()
                        },
                    text = insuranceCost, backgroundColorId = compactBackground, textColorId = compactTextColor,
                )
            } else {
                // Turned-off state: no cost is shown, and a tap goes to the separate disabled
                // callback instead.
                ButtonInsuranceDisabledContent(
                    modifier = Modifier
                        .boundedClickableWithShape(
                            shape = RoundedCornerShape(64)
                        ) {
                            onInsuranceDisabledClick()
                        },
                    backgroundColorId = compactBackground, textColorId = compactTextColor
                )
            }
        }
    }
}

@Composable
private fun ButtonInsuranceDisabledContent(
    modifier: Modifier = Modifier, backgroundColorId: Int, textColorId: Int
) {
    // Uses 12dp horizontal padding against 8dp in the enabled row, which offsets the enabled row's
    // extra icons.
    Row(
        modifier
            .background(
                color = colorResource(backgroundColorId), shape = RoundedCornerShape(64)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Shares its test tag with the enabled text, so a test finds the button text under one ID
        // in either state.
        Text(
            modifier = Modifier.withTestId("StartRideInsuranceSubscriberButtonText"),
            text = stringResource(ResourceIds.insurance_disabled_text),
            style = subTitleStyle(colorResource(textColorId))
        )
    }
}

@Composable
private fun ButtonInsuranceEnabledContent(
    modifier: Modifier = Modifier, text: String, backgroundColorId: Int, textColorId: Int
) {
    Row(
        modifier
            .background(
                color = colorResource(backgroundColorId), shape = RoundedCornerShape(64)
            )
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Tinted with the text color so the icon matches the label for every subscription type. A
        // null contentDescription leaves the meaning to the text.
        Image(
            painter = painterResource(DrawableResources.ic_insurance_enabled),
            contentDescription = null,
            modifier = Modifier.withTestId("StartRideInsuranceSubscriberButtonImage"),
            colorFilter = ColorFilter.tint(colorResource(textColorId))
        )
        // The 4dp horizontal padding spaces the cost away from the icons on both sides.
        Text(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .withTestId("StartRideInsuranceSubscriberButtonText"),
            text = text,
            style = subTitleStyle(colorResource(textColorId))
        )
        // Unlike the leading icon, which keeps its own size, this one is fixed at 7 by 13 dp.
        Image(
            painter = painterResource(DrawableResources.ic_insurance_enabled_trailing),
            contentDescription = null,
            modifier = Modifier
                .size(width = 7.dp, height = 13.dp)
                .withTestId("StartRideInsuranceSubscriberButtonSecondImage"),
            colorFilter = ColorFilter.tint(colorResource(textColorId))
        )
    }
}
