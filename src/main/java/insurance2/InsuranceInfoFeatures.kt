/*
 * Draws an insurance summary card with four rows, each shown as enabled or disabled.
 * InsuranceInfoFeatures works out the row texts from its inputs and the brand. It then passes each
 * row's two icons, its flag and its text to BaseFeature, which cross-fades between the two looks
 * whenever the flag changes. The first row is always enabled, the second is on when insurance is
 * set or a free compensation text exists, and the last two follow isSet alone. A contentDivider
 * separates the rows.
 */
package insurance2

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.compose.contentDivider
import resources.R
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import app.theme.figmaShadow
import typography.TypographyStyle

@Composable
fun InsuranceInfoFeatures(
    coverage: String,
    halfCoverage: String,
    insuranceCompensationFree: String,
    insuranceCompensationPaid: String,
    isSet: Boolean,
    insuranceBrand: InsuranceBrand,
) {
    // Paid compensation when insurance is set, free one otherwise; half coverage is the fallback
    val ratePriceText = if (isSet) {
        // An empty string counts as absent. With isSet true and an empty paid text, halfCoverage
        // is shown. With isSet false and an empty free text, halfCoverage is shown as well.
        if (insuranceCompensationPaid.isNotEmpty()) {
            insuranceCompensationPaid
        } else {
            halfCoverage
        }
    } else if (insuranceCompensationFree.isNotEmpty()) {
        insuranceCompensationFree
    } else {
        halfCoverage
    }

    // The INGOSSTRAH branch ignores coverage and formats a fixed amount into its own string: "600
    // 000 ₽" when set and "200 000 ₽" otherwise. Every other brand formats coverage into the
    // generic string.
    val priceOsagoText = when (insuranceBrand) {
        InsuranceBrand.INGOSSTRAH -> stringResource(
            R.string.insurance_summary_price_osago_ingosstrah,
            if (isSet) "600 000 ₽" else "200 000 ₽"
        )

        else -> {
            stringResource(R.string.insurance_summary_price_osago, coverage)
        }
    }

    // ratePriceText is used only on the generic path. The INGOSSTRAH branch always shows the fixed
    // "300 000 ₽", whatever isSet is.
    val priceNsaText = when (insuranceBrand) {
        InsuranceBrand.INGOSSTRAH -> stringResource(
            R.string.insurance_summary_additional_ingosstrah,
            "300 000 ₽"
        )

        else -> {
            stringResource(R.string.insurance_summary_additional, ratePriceText)
        }
    }
    // Horizontal padding comes first in the chain, so both shadows and the rounded background are
    // inset by 20.dp from the parent's edges.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .figmaShadow(
                shadowX = 0.dp,
                shadowY = 8.dp,
                blur = 32.dp,
                opacity = 0.05f,
                spread = 24.dp
            )
            .figmaShadow(
                shadowX = 0.dp,
                shadowY = 1.dp,
                blur = 2.dp,
                opacity = 0.1f,
                spread = 24.dp
            )
            .fillMaxWidth()
            .background(
                colorResource(R.color.insurance_card_background),
                RoundedCornerShape(24.dp)
            )
    ) {
        // This row uses the same icon for both states and a constant true flag, so it never
        // changes its look or animates.
        BaseFeature(
            R.drawable.ic_insurance_osago,
            R.drawable.ic_insurance_osago,
            true,
            priceOsagoText
        )
        contentDivider()
        // This flag mirrors the ratePriceText branches. When isSet is false and the free text is
        // empty, the row greys out while still showing halfCoverage.
        BaseFeature(
            R.drawable.ic_insurance_additional_on,
            R.drawable.ic_insurance_additional_off,
            isSet || insuranceCompensationFree.isNotEmpty(),
            priceNsaText
        )
        contentDivider()

        // The passenger and complete rows depend only on isSet, so they switch together when
        // insurance is toggled.
        BaseFeature(
            R.drawable.ic_insurance_passenger_on,
            R.drawable.ic_insurance_passenger_off,
            isSet,
            stringResource(R.string.insurance_summary_passenger),
        )

        contentDivider()
        BaseFeature(
            R.drawable.ic_insurance_complete_on,
            R.drawable.ic_insurance_complete_off,
            isSet,
            stringResource(R.string.insurance_summary_complete),
        )
    }
}

@Composable
private fun BaseFeature(
    @DrawableRes yesIcon: Int,
    @DrawableRes noIcon: Int,
    isChecked: Boolean,
    text: String
) {
    val icon = remember(isChecked) { if (isChecked) yesIcon else noIcon }
    val textColor = remember(isChecked) {
        if (isChecked) R.color.insurance_feature_enabled else R.color.insurance_feature_disabled
    }
    // During a transition AnimatedContent keeps both the outgoing and the incoming Row composed,
    // each with its own checked value. That is why the icon and colour below are chosen from the
    // lambda parameter and not from isChecked. The new content fades in over 500 ms while the old
    // one fades out over 400 ms.
    AnimatedContent(
        targetState = isChecked,
        transitionSpec = {
            fadeIn(
                animationSpec = tween(500),
                initialAlpha = 0f
            ) togetherWith fadeOut(
                animationSpec = tween(400),
                targetAlpha = 0f
            )
        }
    ) { checked ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon, so the enabled
            // state is conveyed only by the icon and the text colour.
            Image(
                painter = painterResource(id = if (checked) yesIcon else noIcon),
                contentDescription = null
            )
            Spacer(Modifier.width(16.dp))
            Text(
                text,
                color = colorResource(
                    if (checked) R.color.insurance_feature_enabled else R.color.insurance_feature_disabled
                ),
                style = TypographyStyle.body()
            )
        }
    }
}
