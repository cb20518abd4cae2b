/*
 * Renders the promo and referral screen from one PromoAndReferralState and reports user actions as
 * PromoAction values through the single onEvent callback. A top bar wraps the content. Inside it,
 * isLoading chooses between a shimmer placeholder and the real column: header, optional card
 * section, promo block and optional Telegram block. Several children receive the whole state
 * together with onEvent and read the fields they need themselves. System bar configuration is
 * applied after the top bar container in both branches.
 */
package ixlebex.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import androidx.compose.foundation.layout.navigationBarsPadding
import promo.belverex.view.AbonementsView
import promo.referral.ExistPromoBlock
import promo.referral.HeaderComponent
import promo.referral.PromoAndReferralShimmer
import promo.referral.PromoTelegramBlock
import uikit.theme.AppTheme
import ui.compose.SystemBarsConfiguration
import ui.theme.widgets.TopBarContainer

/**
 * [PromoAndReferralView] Главный экран с промокодами, рефферальной программой и абонементами
 *
 * @param state - PromoAndReferralState - состояние экрана
 * @param onEvent - (PromoAction) - функция-коллбек для событий
 */
@Composable
internal fun PromoAndReferralView(
    state: PromoAndReferralState,
    onEvent: (PromoAction) -> Unit,
) {
    // Back taps only emit OnBackClicked; this composable performs no navigation itself and leaves
    // that to whoever handles onEvent.
    TopBarContainer(
        title = stringResource(ResourceIds.promo_and_referral_title),
        isCentered = false,
        onBackClick = {
            onEvent(PromoAction.OnBackClicked)
        },
    ) {
        // While loading, only the shimmer is drawn. It still forwards promo-entry taps as
        // OnEnterPromoClicked, so code entry can be opened before data is ready.
        if (state.isLoading) {
            PromoAndReferralShimmer(
                modifier = Modifier.navigationBarsPadding(),
                onEnterPromoClicked = {
                    onEvent(PromoAction.OnEnterPromoClicked)
                },
            )
        } else {
            // Full-width column on the widgets background; children stack from the top and are
            // centred horizontally.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.backgrounds.cardsAndAnyOtherWidgets),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The header gets the entire state and onEvent, so the fields it shows are chosen
                // inside HeaderComponent, not here.
                HeaderComponent(
                    state = state,
                    onEvent = onEvent,
                )
                // Theme gap under the header, drawn whether or not the card section follows.
                Spacer(
                    modifier = Modifier
                        .height(AppTheme.dimensions.dividersAndSpaces.primaryMedium),
                )

                // The belverex card and its trailing spacer appear only when isAbonementsActive
                // is true; when it is false the promo block sits directly under the header spacer.
                if (state.isAbonementsActive) {
                    // Nested surface with medium rounded corners, which sets the card section
                    // apart from the outer background.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                AppTheme.colors.backgrounds.surface,
                                RoundedCornerShape(AppTheme.dimensions.corners.medium),
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        AbonementsView(
                            onEvent = onEvent,
                            state = state,
                        )
                    }

                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.dimensions.dividersAndSpaces.primaryMedium),
                    )
                }

                // compact mirrors telegramBotEnabled, so the promo block is compact exactly when
                // the Telegram block is drawn below it. Tapping a code wraps the tapped promoView
                // in OnPromocodeClicked.
                ExistPromoBlock(
                    onEnterPromoClicked = {
                        onEvent(PromoAction.OnEnterPromoClicked)
                    },
                    onPromocodeClicked = { promoView ->
                        onEvent(PromoAction.OnPromocodeClicked(promoView))
                    },
                    compact = state.telegramBotEnabled,
                    belvaNoCodes = state.belvaNoCodes,
                )
                // The 8 dp gap and the Telegram block are gated by the same flag passed as compact
                // above, so both change together when the flag flips.
                if (state.telegramBotEnabled) {
                    Spacer(
                        modifier = Modifier
                            .height(8.dp),
                    )
                    PromoTelegramBlock(
                        state = state,
                        onTelegramClicked = {
                            onEvent(PromoAction.OnTelegramBotClicked)
                        },
                    )
                }
            }
        }
    }
    // Sits outside TopBarContainer, so it runs on every composition regardless of isLoading.
    SystemBarsConfiguration()
}
