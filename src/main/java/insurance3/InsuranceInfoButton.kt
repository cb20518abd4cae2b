/*
 * Draws a rounded, clickable insurance card with a title row above a price row. Its shadow,
 * background and border colors come from a config that is built from a transition on the enabled
 * flag. The public entry builds the card container and hands its content to two private rows. The
 * title row can add a discount pill tinted by the subscription type, and the price row can add a
 * subtitle after the cost. A null discount or subtitle leaves that element out.
 */
package insurance3

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ui.compose.CrossedText
import resources.ResourceIds
import app.theme.boundedClickableWithShape
import typography.TypographyStyle
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType

@Composable
internal fun InsuranceInfoButton(
    modifier: Modifier = Modifier,
    buttonTitle: String,
    insuranceCost: String,
    subtitle: String?,
    discount: String?,
    subscriptionType: SubscriptionInsuranceType,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The transition is keyed on enabled, so the config it yields follows each change of that
    // flag. The empty label only affects how the transition is named in tooling.
    val config = insuranceInfoButtonConfig(updateTransition(enabled, label = ""))

    // Modifier order matters here. Shadow and background come before the border, so the stroke is
    // drawn on top. The click area is set before the padding, so the whole card, padding included,
    // takes touches. All four use the same 20.dp shape, so the shadow, fill, stroke and click area
    // line up.
    Column(
        modifier =
            modifier
                .shadow(
                    elevation = config.shadowElevation,
                    shape = RoundedCornerShape(20.dp),
                    spotColor = colorResource(id = ResourceIds.shadowColor),
                ).background(
                    color = config.backgroundColor,
                    shape = RoundedCornerShape(20.dp),
                ).border(
                    width = 2.dp,
                    color = config.borderStrokeColor,
                    shape = RoundedCornerShape(20.dp),
                ).boundedClickableWithShape(
                    shape = RoundedCornerShape(20.dp),
                    onClick = { onClick() },
                ).padding(
                    horizontal = 16.dp,
                    vertical = 20.dp,
                ),
    ) {
        // The 4.dp bottom padding is the only gap between the title row and the price row.
        InsuranceInfoButtonTitle(
            modifier =
                Modifier.padding(bottom = 4.dp),
            title = buttonTitle,
            discount = discount,
            subscriptionType = subscriptionType,
        )

        InsuranceInfoButtonSubtitle(
            insuranceCost = insuranceCost,
            subtitle = subtitle,
        )
    }
}

@Composable
private fun InsuranceInfoButtonTitle(
    modifier: Modifier = Modifier,
    title: String,
    discount: String?,
    subscriptionType: SubscriptionInsuranceType,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(end = 8.dp),
            style = TypographyStyle.title4,
        )

        // With a null discount, no pill is drawn and the title stands alone.
        discount?.let {
            DiscountIcon(
                text = it,
                priceColorId = subscriptionType.priceColorId,
            )
        }
    }
}

@Composable
private fun InsuranceInfoButtonSubtitle(
    modifier: Modifier = Modifier,
    insuranceCost: String,
    subtitle: String?,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = insuranceCost,
            modifier = Modifier.padding(end = 5.dp),
            style = TypographyStyle.subtitle,
        )

        // With a null subtitle, the row shows only the cost.
        subtitle?.let {
            // The same color resource is used for both the text and its strike.
            CrossedText(
                text = it,
                color = colorResource(id = ResourceIds.subtitleColor),
                strikeColor = colorResource(id = ResourceIds.subtitleColor),
                style = TypographyStyle.subtitle,
            )
        }
    }
}

@Composable
private fun DiscountIcon(
    modifier: Modifier = Modifier,
    text: String,
    priceColorId: Int,
) {
    // RoundedCornerShape(100) is in percent, which gives fully rounded pill ends. The padding is
    // horizontal only, so the pill's height follows the text.
    Box(
        modifier =
            modifier
                .background(
                    color = colorResource(id = priceColorId),
                    shape = RoundedCornerShape(100),
                ).padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(id = ResourceIds.discountTextColor),
            style = TypographyStyle.subtitle2,
        )
    }
}
