/*
 * Builds the scrollable promotion landing screen from an optional PlusLandingInfoView, stacking
 * the top bar, header, how-it-works card, an optional why-it-is-needed section and the description
 * in a fixed order. A null view still produces the full layout, because the price and lists fall
 * back to an empty string and empty lists. onEvent is passed only to the top bar.
 */
package app.promotion.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.PlusLandingInfoView
import plus.promotion.landing.PlusPromotionIntent

@Composable
fun PlusPromotionContent(
    onEvent: (PlusPromotionIntent) -> Unit,
    view: PlusLandingInfoView?,
) {
    // verticalScroll with a remembered scroll state lets the content grow taller than the screen
    // and keeps the scroll position across recompositions.
    Column(
        modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PlusPromotionTopBar(onEvent)
        val price = view?.price ?: ""
        headerView(price)
        val howItWorks = view?.howItWorksInformation ?: emptyList()
        HowItWorksContent(howItWorks)
        // isNullOrEmpty is true for a null view as well as an empty list, so in both cases the
        // 32dp spacer and the section are skipped together.
        if (!view?.whyIsItNeededInformation.isNullOrEmpty()) {
            Spacer(
                modifier = Modifier
                    .height(32.dp)
            )
            // The fallback is needed because the safe-call expression is not smart-cast to
            // non-null, even though the check above has already ruled out null.
            historiesView(
                view?.whyIsItNeededInformation ?: emptyList()
            )
        }
        Spacer(
            modifier = Modifier
                .height(24.dp)
        )
        descriptionView()
    }
}
