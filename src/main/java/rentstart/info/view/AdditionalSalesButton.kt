/*
 * Shows an upsell button built from the first tariff's discount and period, picks one of two
 * button composables by the subscription status in the state, and reports taps back through
 * onEvent as promo-code actions.
 */
package rentstart.info.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import app.powerbank.rent.SollaTraState
import app.powerbank.rent.SollaTraState.SubscriptionStatus
import app.powerbank.rent.PromoCodeAction
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PlusButton

@Composable
internal fun additionalSalesButton(
    modifier: Modifier,
    state: SollaTraState,
    onEvent: (PromoCodeAction) -> Unit,
) {
    // Nothing is shown until the first tariff arrives with a positive discount
    val tariffItem = state.tariffList.getOrNull(0) ?: return
    val discount = tariffItem.discount?.takeIf { it.toInt() > 0 } ?: return

    // Only the PlusAvailable and MtsAvailable statuses produce a button; any other status renders
    // nothing, even when a positive discount exists.
    when (state.subscriptionStatus) {
        SubscriptionStatus.PlusAvailable -> {
            val price = discount
            val period = tariffItem.period.lowercase()
            // The string resource gets the discount as its first format argument and the
            // lowercased period as its second, so a discount of 199 with period "Month" is
            // formatted with 199 and "month".
            PlusButton(
                modifier = modifier,
                text = stringResource(ResourceIds.additionalSalesButtonText, price, period),
                state = ButtonVariant.DEFAULT,
                onClick = { onPlusAvailableClicked(onEvent) },
            )
        }

        SubscriptionStatus.MtsAvailable -> {
            val price = discount
            val period = tariffItem.period.lowercase()
            BrabeRoPbButton(
                modifier = modifier,
                text = stringResource(ResourceIds.additionalSalesButtonText, price, period),
                onClick = { onMtsAvailableClicked(onEvent) },
            )
        }

        else -> { /* Do not support another subscription types */
        }
    }
}

/**
 * Each status maps to its own action: the PlusAvailable button sends TakePlusClick.
 */
private fun onPlusAvailableClicked(onEvent: (PromoCodeAction) -> Unit) {
    onEvent(PromoCodeAction.TakePlusClick)
}

/**
 * The MtsAvailable button sends TakePremiumClick, not a Plus action.
 */
private fun onMtsAvailableClicked(onEvent: (PromoCodeAction) -> Unit) {
    onEvent(PromoCodeAction.TakePremiumClick)
}
