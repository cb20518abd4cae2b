/*
 * Turns a RateView into a tariff card. TariffCard reads the tariff type and the subscription type
 * to choose a title, a description string and a background. It then hands these to BaseTariffCard,
 * which uses a color resource, or to MtsTariffCard, which uses a gradient. Both draw a full-width
 * column with rounded corners. Each shows the lowercased name above a description in the secondary
 * text color, and each text carries a test id.
 */
package app.startride.ui

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.defaultGradient
import ui.compose.bodyStyle
import ui.compose.title3Style
import uikit.theme.withTestId
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.TariffType

@Composable
fun TariffCard(rateView: RateView) {
    // Branches are tried in order, so the Daily and Mts checks must stay above the plain Perminute
    // branch or it would catch them. For example, Perminute with Mts goes to MtsTariffCard. If the
    // tariff type is none of the four checked here, nothing is drawn.
    when {
        (rateView.tariffType == TariffType.Perminute &&
                rateView.subscriptionType == SubscriptionType.Daily) -> {
            // A null periodActivation is replaced with an empty string so the format resource
            // still gets its argument. The subscription's priceColorId is used when it is
            // non-null; otherwise the tariff's background color is used.
            BaseTariffCard(
                cardName = rateView.name,
                cardDescription = stringResource(
                    id = R.string.s_new_start_ride_daily_tariff_description,
                    rateView.periodActivation ?: ""
                ),
                color = rateView.subscriptionType.priceColorId
                    ?: rateView.tariffType.backgroundColorResId
            )
        }

        (rateView.tariffType == TariffType.Perminute &&
                rateView.subscriptionType == SubscriptionType.Mts) -> {
            MtsTariffCard(rateView.name)
        }

        // Any other subscription on a per-minute tariff
        rateView.tariffType == TariffType.Perminute -> {
            // Uses the same color fallback as the Daily case, but the description comes from the
            // tariff type with no format argument.
            BaseTariffCard(
                cardName = rateView.name,
                cardDescription = stringResource(
                    id = rateView.tariffType.descriptionTextId,
                ),
                color = rateView.subscriptionType.priceColorId
                    ?: rateView.tariffType.backgroundColorResId
            )
        }

        rateView.tariffType == TariffType.Fixed -> {
            // A Fixed tariff uses the periodActivation-formatted description and always takes its
            // color from the tariff type, so the subscription is ignored.
            BaseTariffCard(
                cardName = rateView.name,
                cardDescription = stringResource(
                    id = R.string.s_new_start_ride_fixed_tariff_description,
                    rateView.periodActivation ?: ""
                ),
                color = rateView.tariffType.backgroundColorResId,
            )
        }

        // HourlyFixed and MinutePackage take both the description and the color from the tariff
        // type alone.
        rateView.tariffType == TariffType.HourlyFixed -> {
            BaseTariffCard(
                cardName = rateView.name,
                cardDescription = stringResource(
                    id = rateView.tariffType.descriptionTextId,
                ),
                color = rateView.tariffType.backgroundColorResId
            )
        }

        rateView.tariffType == TariffType.MinutePackage -> {
            BaseTariffCard(
                cardName = rateView.name,
                cardDescription = stringResource(
                    id = rateView.tariffType.descriptionTextId,
                ),
                color = rateView.tariffType.backgroundColorResId
            )
        }
    }
}

/**
 * The caller's modifier is applied before fillMaxWidth and background, so padding passed in sits
 * outside the colored area. The color argument must be a color resource id, because it is resolved
 * through colorResource.
 */
@Composable
fun BaseTariffCard(
    modifier: Modifier = Modifier,
    cardDescription: String,
    cardName: String,
    @ColorRes color: Int
) {
    Column(modifier = modifier.fillMaxWidth()
        .background(shape = RoundedCornerShape(20.dp), color = colorResource(id = color))) {
        // lowercase() uses the invariant locale, so the title's casing does not depend on the
        // device language.
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 24.dp
            ).withTestId("StartRideBaseTariffText"),
            text = cardName.lowercase(),
            textAlign = TextAlign.Start,
            style = title3Style()
        )
                // A top padding of 12dp separates the description from the title, and the 28dp
                // bottom padding closes the card.
                Text(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 28.dp,
                top = 12.dp
            ).withTestId("StartRideBaseTariffSecondText"),
            text = cardDescription,
            textAlign = TextAlign.Start,
            style = bodyStyle(
                fontColor = colorResource(
                    id = R.color.secondary_text
                )
            )
        )
    }
}

/**
 * The background is a gradient brush rather than a color resource, and the caller supplies only
 * the title.
 */
@Composable
fun MtsTariffCard(title: String) {
    Column(
        modifier = Modifier.fillMaxWidth().background(
            shape = RoundedCornerShape(20.dp),
            brush = defaultGradient()
        ),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 24.dp
            ).withTestId("StartRideMtsTariffText"),
            text = title.lowercase(),
            textAlign = TextAlign.Start,
            style = title3Style()
        )
        // The description is a fixed string resource, so nothing from the RateView besides the
        // name reaches this card.
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 28.dp,
                top = 12.dp
            ).withTestId("StartRideMtsTariffSecondText"),
            text = stringResource(R.string.s_new_start_ride_mts_tariff_description),
            textAlign = TextAlign.Start,
            style = bodyStyle(
                fontColor = colorResource(
                    id = R.color.secondary_text
                )
            )
        )
    }
}
