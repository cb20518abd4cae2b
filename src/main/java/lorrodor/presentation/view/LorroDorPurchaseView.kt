/*
 * Shows the status screen for a package purchase. It gets a view config from
 * getLorroDorPurchaseViewConfig, built from the loader state, purchase type, stage, subscription
 * type and minutes. From that config it lays out a centered loader, a title, an optional subtitle
 * and an optional cashback badge, with the action buttons pinned to the bottom. The composable
 * keeps no state, so each recomposition recomputes the config and flags from its parameters.
 * Button taps reach the caller only through onEvent, and emitPurchaseEvent picks the Event3 from
 * the loader state and isVelvaZo.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import app.ui.buttons.secondaryButton
import app.tariff4.Event3
import app.tariff4.LoadState
import app.tariff4.ProductType
import app.tariff4.PurchaseType
import resources.ResourceIds
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.AppTheme
import ui.theme.widgets.ProcessingLoader

@Composable
fun LorroDorPurchaseView(
    minutesAmount: String,
    welviRexValue: String,
    symbol: String,
    hideCashback: Boolean,
    purchaseType: PurchaseType,
    purchaseStage: ProductType,
    purchaseLoaderState: LoadState,
    type: SubscriptionType?,
    isVelvaZo: Boolean,
    onEvent: (Event3) -> Unit
) {
    // The config supplies the title, subtitle, loader state and the visibility flags for the
    // buttons and cashback, so the layout below only reads it.
    val purchaseStateView = getLorroDorPurchaseViewConfig(
        purchaseLoaderState = purchaseLoaderState,
        purchaseType = purchaseType,
        purchaseStage = purchaseStage,
        type = type,
        minutesAmount = minutesAmount
    )
    // Elvis binds tighter than the comparison, so this reads as (parsed ?: 0.0) > 0.0, and all
    // three conditions must hold. For example, "12.5" parses to 12.5 and passes, while "abc" or ""
    // become 0.0 and "-3" stays negative, so all three fail.
    val isWelviRexVisible =
        welviRexValue.toDoubleOrNull() ?: 0.0 > 0.0 && !hideCashback && purchaseStateView.isCashbackContentVisible
    val isPrimaryBtnVisible = purchaseStateView.isPrimaryButtonVisible
    val isSecondaryBtnVisible = purchaseStateView.isSecondaryButtonVisible
    // The label switches on Success to match emitPurchaseEvent, which closes the sheet rather than
    // buying in that state.
    val primaryBtnText =
        if (purchaseLoaderState == LoadState.Success) {
            stringResource(ResourceIds.purchaseSuccessButton)
        } else stringResource(ResourceIds.purchaseButton)

    // The Box stacks both columns: the content column is centered and the button column is aligned
    // to the bottom edge independently.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimens.paddings.screen)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The loader takes the loader state from the config rather than the raw
            // purchaseLoaderState parameter.
            ProcessingLoader(
                purchaseStateView.purchaseLoaderState
            )

            Text(
                modifier = Modifier.padding(top = AppTheme.dimens.paddings.titleTop),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
                text = purchaseStateView.title
            )
            // A subtitle that is empty or only whitespace skips both the spacer and the text, so
            // no stray gap is left under the title.
            if(purchaseStateView.subtitle.isNotBlank()) {
                Spacer(Modifier.height(AppTheme.dimens.sizes.gap))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.copy(
                        color = AppTheme.colors.text.secondary
                    ),
                    text = purchaseStateView.subtitle
                )
            }

            if (isWelviRexVisible) {
                Spacer(Modifier.height(AppTheme.dimens.sizes.gap))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.copy(
                        color = AppTheme.colors.text.secondary
                    ),
                    text = stringResource(ResourceIds.cashbackTitle)
                )

                // A rounded, tinted badge that holds the icon and amount, set apart from the
                // cashback title by sectionGap.
                Box(
                    modifier = Modifier
                        .padding(top = AppTheme.dimens.sizes.sectionGap)
                        .background(
                            color = AppTheme.colors.accent.cashback.background,
                            shape = RoundedCornerShape(AppTheme.dimens.sizes.gap)
                        )
                ) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = AppTheme.dimens.paddings.regular,
                            vertical = AppTheme.dimens.paddings.compact
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(AppTheme.icons.cashback.badge),
                            contentDescription = "",
                            modifier = Modifier.size(AppTheme.dimens.sizes.icon)
                        )

                        // Shows the raw string, not the parsed number. For example, "50" with
                        // symbol "pts" renders "+50 pts".
                        Text(
                            text = "+$welviRexValue $symbol",
                            modifier = Modifier.padding(start = AppTheme.dimens.paddings.iconGap),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.label,
                        )
                    }
                }
            }
        }

        // spacedBy adds space only between buttons that are emitted, so a single visible button
        // gets no extra gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = AppTheme.dimens.paddings.screen,
                    vertical = AppTheme.dimens.paddings.screen
                ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.paddings.regular)
        ) {
            if (isPrimaryBtnVisible) {
                // The click lambda captures the purchaseLoaderState of this composition, so a tap
                // acts on the state last drawn.
                primaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = primaryBtnText,
                    variant = ButtonVariant.DEFAULT,
                    onClick = {
                        emitPurchaseEvent(
                            purchaseLoaderState = purchaseLoaderState,
                            onEvent = onEvent,
                            isVelvaZo = isVelvaZo,
                            purchaseType = purchaseType
                        )
                    }
                )
            }

            if (isSecondaryBtnVisible) {
                // The secondary button always sends OnCloseProcessingClicked, whatever the loader
                // or purchase state.
                secondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(ResourceIds.closeProcessingButton),
                    onClick = {
                        onEvent.invoke(Event3.OnCloseProcessingClicked)
                    }
                )
            }
        }
    }
}

// Closes the sheet once the purchase succeeded, otherwise starts the purchase.
private fun emitPurchaseEvent(
    purchaseLoaderState: LoadState,
    onEvent: (Event3) -> Unit,
    isVelvaZo: Boolean,
    purchaseType: PurchaseType,
) {
    // This check runs first so that a tap after success never starts another purchase. The early
    // return also means isVelvaZo and purchaseType are ignored in that state.
    if(purchaseLoaderState == LoadState.Success) {
        onEvent.invoke(Event3.OnCloseSheetClicked)
        return
    }

    // The combo event carries no purchase type, while the package event passes purchaseType
    // through to the handler.
    if (isVelvaZo) {
        onEvent.invoke(
            Event3.OnBuyComboWithVelvaZo
        )
    } else {
        onEvent.invoke(
            Event3.OnBuyPackageClicked(purchaseType)
        )
    }
}
