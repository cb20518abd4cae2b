/*
 * Renders a screen from a SollaTraState and reports every user interaction upward as a
 * PromoCodeAction through onEvent, keeping no state of its own except the scroll position. Whether
 * warningStatus is null picks between two modes: in normal mode the screen uses neutral or default
 * backgrounds and offers a take button plus an additional sales button, while in warning mode it
 * uses a purple background and offers only a back-to-map button. The scrollable body stacks a top
 * bar, a header, a main info card, an optional promo code section and a fixed lifehacks section
 * with agreement text. An error dialog is layered over the content when the state flags it and
 * supplies a message.
 */
package rentstart.info.view

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme
import app.designsystem.IconIds
import app.powerbank.rent.SollaTraState
import app.powerbank.rent.PromoCodeAction
import app.resources.R
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import app.ui.buttons.secondaryButton
import app.ui.codefield.LifeHack
import app.ui.codefield.LifeHacks
import app.ui.codefield.ErrorDialog
import uikit.theme.withTestId

/**
 * Three fixed icon and text resource pairs, built once at file level and shown by LifeHacks in the
 * bottom card regardless of state.
 */
private val tariffs = listOf(
    LifeHack(
        R.drawable.ic_chevron_down, R.string.life_hack_1
    ), LifeHack(
        R.drawable.power_bank_small,
        R.string.life_hack_2
    ), LifeHack(
        IconIds.Marker,
        R.string.life_hack_3
    )
)


/**
 * The lint warning is silenced because the content reads innerPadding only for its bottom value at
 * the final Spacer instead of applying it as padding.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SollaTraView(
    state: SollaTraState, onEvent: (PromoCodeAction) -> Unit
) {
    // The test id tags the whole Scaffold so UI tests can locate this screen.
    Scaffold(
        modifier = Modifier.systemBarsPadding().withTestId("PbTariffScreen"),
        backgroundColor = if (state.warningStatus == null) {
            AppTheme.colors.backgroundColors.neutralFilled
        } else {
            AppTheme.colors.backgroundColors.purpleBackground
        },
        bottomBar = {
            Column(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            AppTheme.colors.backgroundColors.defaultBackground
                        )
                    )
                ).padding(horizontal = AppTheme.dimensions.spacers.spacerXl)
                    .padding(bottom = AppTheme.dimensions.spacers.spacerXl),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacers.spacerM),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only one button set is ever shown, so the take action is unreachable while a
                // warning is present.
                if (state.warningStatus == null) {
                    // The button's look comes from state.buttonState, which lets the state drive
                    // things like a loading or disabled appearance without this view deciding it.
                    primaryButton(
                        modifier = Modifier.withTestId("PowerbankTariffTakeButton"),
                        text = stringResource(R.string.pb_tariff_take_button),
                        variant = state.buttonState,
                        onClick = { onEvent(PromoCodeAction.TakeClicked) },
                    )
                    // The helper receives the whole state and the raw onEvent, so any events it
                    // sends reach the same handler as the other buttons.
                    additionalSalesButton(
                        modifier = Modifier.withTestId("PbTariffSubscription"),
                        state = state,
                        onEvent = onEvent
                    )
                } else {
                    // The variant is fixed at DEFAULT here, unlike the take button, whose variant
                    // comes from state.
                    secondaryButton(
                        modifier = Modifier.withTestId("PbTariffToMapButton"),
                        text = stringResource(R.string.pb_error_to_map_button),
                        onClick = { onEvent(PromoCodeAction.BackToMapClick) },
                        variant = ButtonVariant.DEFAULT
                    )
                }
            }
        }) { innerPadding ->
        val listState = rememberScrollState()
        Column(
            modifier = Modifier.verticalScroll(listState).fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top bar takes the purple colour in warning mode, but in normal mode it uses
            // defaultBackground rather than the Scaffold's neutralFilled.
            TopBar(
                modifier = Modifier.background(
                    color = if (state.warningStatus == null) {
                        AppTheme.colors.backgroundColors.defaultBackground
                    } else {
                        AppTheme.colors.backgroundColors.purpleBackground
                    },
                ).padding(
                    start = 20.dp,
                    top = 30.dp,
                    end = 20.dp
                ),
                onEvent = onEvent
            )
            header(
                powerbankState = state
            )
            Spacer(
                modifier = Modifier.height(AppTheme.dimensions.spacers.spacerL)
            )

            // This column paints neutralFilled behind the cards, so the Spacers between the cards
            // show as neutral gaps.
            Column(
                modifier = Modifier.background(
                    color = AppTheme.colors.backgroundColors.neutralFilled,
                    shape = RoundedCornerShape(
                        topStart = AppTheme.dimensions.radii.l,
                        topEnd = AppTheme.dimensions.radii.l
                    )
                ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The card's large top and medium bottom corners set it apart from the cards
                // below, which round only their top corners.
                MainInfo(
                    modifier = Modifier.fillMaxWidth().background(
                        color = AppTheme.colors.backgroundColors.defaultBackground,
                        shape = RoundedCornerShape(
                            topStart = AppTheme.dimensions.radii.l,
                            topEnd = AppTheme.dimensions.radii.l,
                            bottomEnd = AppTheme.dimensions.radii.m,
                            bottomStart = AppTheme.dimensions.radii.m
                        )
                    ).padding(
                        horizontal = AppTheme.dimensions.spacers.spacerXl,
                        vertical = AppTheme.dimensions.spacers.spacerXxl
                    ),
                    state = state,
                    onEvent = onEvent)
                Spacer(
                    modifier = Modifier.height(AppTheme.dimensions.spacers.spacerL)
                )
                // The section is skipped entirely when promocodes is null, but an empty list is
                // still passed to PromoCodes; a null selectedPromocode is passed as an empty
                // string.
                state.promocodes?.let {
                    PromoCodes(
                        promoCodes = it,
                        currentPromoCode = state.selectedPromocode ?: "",
                        onDialogClick = { onEvent(PromoCodeAction.AddPromoCodeClick) },
                        onPromoCodeClick = {
                            onEvent(
                                PromoCodeAction.PromoCodeClick(
                                    it
                                )
                            )
                        },
                        isPromoCodeClickEnabled = state.isPromoCodeClickEnabled,
                        changePromoCode = { onEvent(PromoCodeAction.PromoCodeCheckedChange(it)) })
                    // This Spacer sits inside the let block, so no extra gap appears when there
                    // are no promo codes.
                    Spacer(
                        modifier = Modifier.height(AppTheme.dimensions.spacers.spacerL)
                    )
                }
                Column(
                    modifier = Modifier.fillMaxWidth().background(
                        color = AppTheme.colors.backgroundColors.defaultBackground, shape = RoundedCornerShape(
                            topStart = AppTheme.dimensions.radii.m, topEnd = AppTheme.dimensions.radii.m
                        )
                    ).padding(
                        horizontal = AppTheme.dimensions.spacers.spacerXl,
                        vertical = AppTheme.dimensions.spacers.spacerXxl
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacers.spacerL)
                ) {
                    LifeHacks(
                        title = R.string.tariff_life_hacks_title,
                        lifeHacks = tariffs
                    )
                    agreementText(
                        state = state,
                        onEvent = onEvent
                    )

                    // The Scaffold's bottom inset reflects the bottom bar's height, so this
                    // trailing space lets the agreement text scroll above the overlaid buttons
                    // instead of staying hidden under them.
                    Spacer(modifier = Modifier.height(innerPadding.calculateBottomPadding()))
                }
            }
        }
        // Both conditions must hold, so setting the flag while errorText is null shows nothing.
        AnimatedVisibility(visible = state.isErrorDialogShown && state.errorText != null) {
            // The null check is repeated because the visibility condition does not smart-cast
            // errorText inside this lambda; if errorText turns null during the exit animation, the
            // dialog disappears at once.
            state.errorText?.let {
                // Dismissing the dialog sends AddPromoCodeClick, the same action the promo code
                // section uses for its dialog click.
                ErrorDialog(
                    errorText = it,
                    buttonText = stringResource(R.string.error_try_again),
                    onDismiss = { onEvent(PromoCodeAction.AddPromoCodeClick) },
                )
            }
        }
    }
}
