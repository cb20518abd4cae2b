/*
 * Lays out the subscriptions section in a start-aligned column padded by the theme's small
 * padding. It reads the loading flag and the card list from PromoAndReferralState and passes
 * onEvent down unchanged to every card.
 */
package promo.belverex.view

import ixlebex.presentation.PromoAction
import ixlebex.presentation.PromoAndReferralState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import resources.ResourceIds
import promo.referral.PromoAndReferralAbonementsShimmer
import uikit.theme.AppTheme

/**
 * Shows the subscriptions header and its list. While state.isBelverexLoading is true, a shimmer
 * placeholder replaces the cards. When the list is empty, only the title and subtitle remain.
 */
@Composable
internal fun AbonementsView(
    modifier: Modifier = Modifier,
    onEvent: (PromoAction) -> Unit,
    state: PromoAndReferralState
) {
    val theme = AppTheme
    Column(
        modifier = modifier
            .padding(theme.paddings.padding.small),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(ResourceIds.abonementsTitle),
            style = theme.typography.subtitle,
            color = theme.palette.text.primary,
            textAlign = TextAlign.Start,
        )

        // The medium top padding separates the subtitle from the title, and the quaternary color
        // sets it apart from the primary-colored title.
        Text(
            text = stringResource(ResourceIds.abonementsSubtitle),
            modifier = Modifier
                .padding(
                    top = theme.paddings.padding.medium
                ),
            style = theme.typography.body,
            color = theme.palette.text.quaternary,
            textAlign = TextAlign.Start,
        )

        // The loading flag is checked first, so cards already in the list stay hidden until
        // loading ends.
        if (state.isBelverexLoading) {
            PromoAndReferralAbonementsShimmer()
        } else {
            // Each entry becomes one AbonementsCard, in list order, inside a plain Column, so
            // every card is composed at once.
            state.abonementsList.forEach {
                AbonementsCard(
                    belverexCard = it,
                    onEvent = onEvent
                )
            }
        }
    }
}
