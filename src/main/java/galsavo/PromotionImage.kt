/*
 * Picks the promotion artwork for a subscription type: the mtsprime type gets a gradient pill with
 * an icon and a text, and every other type gets a single drawable chosen by iconResource. The
 * pill's text comes from cashbackBalance, with a string resource used when that is blank.
 */
package galsavo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import promotion2.PromotionData.PromotionSubscriptionType
import ui.compose.captionStyle

@Composable
fun PromotionImage(
    modifier: Modifier,
    promoType: PromotionSubscriptionType,
    cashbackBalance: String,
) {
    when (promoType) {
        // cashbackBalance is passed on as the pill's promoText, so the balance string becomes the
        // visible caption.
        PromotionSubscriptionType.mtsprime -> MtsPromotionBanner(modifier, cashbackBalance)
        else -> Image(
            painter = painterResource(promoType.iconResource()),
            contentDescription = null,
            modifier = modifier
        )
    }
}

@Composable
private fun MtsPromotionBanner(modifier: Modifier, promoText: String) {
    // Falls back to the default caption when no balance text is given
    val text = promoText.ifBlank {
        // ifBlank also treats whitespace-only text as blank, and because it is inline, its lambda
        // may call the composable stringResource.
        stringResource(ResourceIds.mtsPromotionDefaultText)
    }
    // The background rounds every corner by 16dp, and the Row is centred inside, so any extra size
    // coming from modifier is split evenly around the content.
    Box(
        modifier = modifier
            .background(gradientBrush(), RoundedCornerShape(16.dp))
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 8.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(DrawableResources.mtsPromotionIcon),
                contentDescription = null
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = 4.dp),
                style = captionStyle(colorResource(IdResources.promotionBannerColor))
            )
        }
    }
}

/**
 * With no start or end given, linearGradient runs from the top-left to the bottom-right of the
 * area it fills, spreading these four colours evenly.
 */
private fun gradientBrush(): Brush =
    Brush.linearGradient(
        colors = listOf(
            Color(0xFF9BD5FF),
            Color(0xFF9B93FF),
            Color(0xFF9A8DFF),
            Color(0xFF7C86FE)
        )
    )

/**
 * This mapping must be exhaustive over PromotionSubscriptionType, so adding a type fails compilation until an
 * icon is chosen. The mtsprime entry is unreachable from PromotionImage, which handles that type
 * first.
 */
private fun PromotionSubscriptionType.iconResource(): Int =
    when (this) {
        PromotionSubscriptionType.plus -> DrawableResources.plusPromotion
        PromotionSubscriptionType.mtsprime -> DrawableResources.mtsPrimePromotion
    }
