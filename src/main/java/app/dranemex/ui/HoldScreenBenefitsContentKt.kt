/*
 * Renders the scrollable hold-screen benefits list: a centred image and title, then a stack of
 * rounded cards on the theme's card background. HoldScreenBenefitsContent is the only public entry
 * point. It passes each of its arguments to exactly one private card. The cashback card appears
 * only when freezeServiceWasEnabled is true, so bonusesBalance is ignored otherwise. The scroll
 * position is the only state kept. Every text and image carries a fixed testTag, so renaming a tag
 * breaks UI tests that look it up.
 */
package app.dranemex.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme

/**
 * Unlike the other two cards, this one has no fixed height, so it grows to fit its title and
 * amount row. The Int goes straight in as the format argument of the amount string resource.
 */
@Composable
private fun CashbackBenefit(totalCashbackAmount: Int) {
    Column(
        Modifier.fillMaxWidth()
            .background(AppTheme.colors.background.card, RoundedCornerShape(24.dp))
            .padding(16.dp, 14.dp, 16.dp, 16.dp),
    ) {
        Text(
            stringResource(ResourceIds.holdCashbackBenefitTitle),
            Modifier.testTag("DraneMexHoldCashbackBenefitText"),
            style = AppTheme.typography.cardTitle,
        )
        // The 30 dp gap separates the title from the icon-and-amount row below it.
        Spacer(Modifier.height(30.dp))
        // Top alignment pins the 28 dp icon to the first line of the amount text if that text is
        // taller than the icon.
        Row(verticalAlignment = Alignment.Top) {
            // A null content description marks the icon as decorative, so accessibility services
            // read only the amount text.
            Image(
                painterResource(DrawableResources.holdCashbackBenefitImage),
                null,
                Modifier.size(28.dp).testTag("DraneMexHoldCashbackBenefitImage"),
            )
            Spacer(Modifier.width(4.dp))
            Text(
                stringResource(ResourceIds.holdCashbackBenefitAmount, totalCashbackAmount),
                Modifier.testTag("DraneMexHoldCashbackBenefitSecondText"),
                style = AppTheme.typography.cardAccent,
            )
        }
    }
}

/**
 * currentSubscriptionPrice is shown as given, with no formatting here. bonusesBalance is read only
 * when freezeServiceWasEnabled is true.
 */
@Composable
fun HoldScreenBenefitsContent(
    bonusesBalance: Int,
    freezeServiceWasEnabled: Boolean,
    currentSubscriptionPrice: String,
) {
    // The scroll state is remembered across recompositions. Because verticalScroll comes after
    // padding, the 20/16 dp padding insets the viewport and does not scroll with the content.
    val scrollState = rememberScrollState()
    Column(
        Modifier.fillMaxWidth().padding(20.dp, 16.dp).verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TitleContent()
        // spacedBy adds gaps only between children that are present, so hiding the cashback card
        // leaves no empty 8 dp slot at the top.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (freezeServiceWasEnabled) {
                CashbackBenefit(bonusesBalance)
            }
            SubscriptionPriceBenefit(currentSubscriptionPrice)
            MtsBenefit()
        }
        // This adds 128 dp of empty scrollable space after the last card.
        Spacer(Modifier.height(128.dp))
    }
}

@Composable
private fun MtsBenefit() {
    // Fixed at 132 dp, the same height as the subscription price card, so the two cards line up.
    // Start, top and bottom padding are 16, 14 and 16 dp. End padding stays 0 so the image reaches
    // the right edge of the card.
    Row(
        Modifier.fillMaxWidth().height(132.dp)
            .background(AppTheme.colors.background.card, RoundedCornerShape(24.dp))
            .padding(start = 16.dp, top = 14.dp, bottom = 16.dp),
        // The row spreads the text column and the image apart, and centres them vertically.
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column sits on the left, with a 40 dp gap between the title and the secondary
        // description.
        Column {
            Text(
                stringResource(ResourceIds.holdMtsBenefitTitle),
                Modifier.testTag("DraneMexHoldMtsBenefitText"),
                style = AppTheme.typography.cardTitle,
            )
            Spacer(Modifier.height(40.dp))
            // The colour argument is supplied here, for the secondary text colour.
            Text(
                stringResource(ResourceIds.holdMtsBenefitDescription),
                Modifier.testTag("DraneMexHoldMtsBenefitSecondText"),
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.cardBody,
            )
        }
        // With no size modifier, the image takes its painter's intrinsic size, so a different
        // drawable changes how much room the text column has.
        Image(
            painterResource(DrawableResources.holdMtsBenefitImage),
            null,
            Modifier.testTag("DraneMexHoldMtsBenefitImage"),
        )
    }
}

@Composable
private fun SubscriptionPriceBenefit(
    currentSubscriptionPrice: String,
) {
    // 132 dp matches the height of the cards below, keeping them uniform.
    Column(
        Modifier.fillMaxWidth().height(132.dp)
            .background(AppTheme.colors.background.card, RoundedCornerShape(24.dp))
            .padding(16.dp, 14.dp, 16.dp, 16.dp),
    ) {
        Text(
            stringResource(ResourceIds.holdSubscriptionPriceTitle),
            Modifier.testTag("DraneMexHoldSubscriptionPriceText"),
            style = AppTheme.typography.cardTitle,
        )
        // This card uses a 38 dp gap, while the neighbouring card uses 40 dp. Inside the fixed 132
        // dp height, a larger gap or wrapped text can push the price line against the bottom
        // padding.
        Spacer(Modifier.height(38.dp))
        Text(
            stringResource(ResourceIds.holdSubscriptionPrice, currentSubscriptionPrice),
            Modifier.testTag("DraneMexHoldSubscriptionPriceSecondText"),
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.cardBody,
        )
    }
}

/**
 * Stacks the header image above the title and ends with a 24 dp gap that separates the header from
 * the first card.
 */
@Composable
private fun TitleContent() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painterResource(DrawableResources.holdScreenBenefitsImage),
            null,
            Modifier.testTag("DraneMexHoldScreenBenefitsImage"),
        )
        Spacer(Modifier.height(16.dp))
        // The screen title is aligned explicitly, while the other arguments stay at their defaults.
        Text(
            stringResource(ResourceIds.holdScreenBenefitsTitle),
            Modifier.testTag("DraneMexHoldScreenBenefitsText"),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.screenTitle,
        )
        Spacer(Modifier.height(24.dp))
    }
}
