/*
 * Draws one row for each alternative payment method in state.replenishmentApses, in list order,
 * and picks the row composable for each method. Most methods share ApsItem: the row is shown as
 * selected when the method equals state.selectedReplenishmentAps, and a tap sends OnChangeAps with
 * that method. Garroro and MTS_CASHBACK use their own composables and click events. The SberPay
 * and cashback rows appear only under conditions. Any method not listed in the when draws nothing.
 */
package card_view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cards.PaymentCard
import cardselect.CardSelectState
import cardselect.PaymentEvent
import cardselect.SelectionOutcome
import cardselect.view.GarroroItem
import cardselect.view.WelviRexItem
import payment.enums.PaymentMethod
import ru.altavan.feature_card_select.impl.entity.getReplenishmentApsView

@Composable
fun ApsItems(state: CardSelectState, onEvent: (PaymentEvent) -> Unit) {
    // Keyed on bindCards, so the search runs again only when that list changes. The result is the
    // first bound SberPayCard, or null.
    val sberPayCard = remember(state.bindCards) {
        state.bindCards.firstOrNull { it is PaymentCard.SberPayCard }
    }
    // SberPay is listed only when it is installed and no SberPay card is bound
    val isSberPayAvailable = state.replenishmentApses.contains(PaymentMethod.SBERPAY) && state.isSberInstalled
    // The index passed to ApsItem is the position in the full list, counting hidden rows. If
    // SBERPAY at 1 is hidden, QPAY at 2 still gets index 2.
    state.replenishmentApses.forEachIndexed { index, paymentMethod ->
        when (paymentMethod) {
            PaymentMethod.GARRORO -> {
                val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                // Garroro has no selected state here; a tap sends GarroroClick rather than a selection
                // event.
                GarroroItem(replenishmentApsView, { onEvent(PaymentEvent.OnGarroroClick) })
            }
            PaymentMethod.SBP -> {
                val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                val isSelected = state.selectedReplenishmentAps == paymentMethod
                ApsItem(index, replenishmentApsView, isSelected, { onEvent(PaymentEvent.OnChangeAps(paymentMethod)) })
            }
            PaymentMethod.SBERPAY -> {
                // A bound SberPay card hides this row even when SberPay is installed.
                if (isSberPayAvailable && sberPayCard == null) {
                    val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                    val isSelected = state.selectedReplenishmentAps == paymentMethod
                    ApsItem(index, replenishmentApsView, isSelected, { onEvent(PaymentEvent.OnChangeAps(paymentMethod)) })
                }
            }
            PaymentMethod.QPAY -> {
                val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                val isSelected = state.selectedReplenishmentAps == paymentMethod
                ApsItem(index, replenishmentApsView, isSelected, { onEvent(PaymentEvent.OnChangeAps(paymentMethod)) })
            }
            PaymentMethod.MTS_CASHBACK -> {
                // Only a Cancelled balance hides the cashback row. Any other outcome is passed
                // whole to WelviRexItem.
                if (state.welviRexBalance !is SelectionOutcome.Cancelled) {
                    val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                    val welviRexBalance = state.welviRexBalance
                    val isSelected = state.selectedReplenishmentAps == paymentMethod
                    // A tap sends OnWelviRexClick instead of OnChangeAps, but the selected look
                    // still comes from selectedReplenishmentAps.
                    WelviRexItem(replenishmentApsView, welviRexBalance, isSelected, { onEvent(PaymentEvent.OnWelviRexClick) })
                }
            }
            PaymentMethod.PIX -> {
                val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                val isSelected = state.selectedReplenishmentAps == paymentMethod
                ApsItem(index, replenishmentApsView, isSelected, { onEvent(PaymentEvent.OnChangeAps(paymentMethod)) })
            }
            PaymentMethod.PAYME -> {
                val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                val isSelected = state.selectedReplenishmentAps == paymentMethod
                ApsItem(index, replenishmentApsView, isSelected, { onEvent(PaymentEvent.OnChangeAps(paymentMethod)) })
            }
            PaymentMethod.BEPAID_PIX -> {
                val replenishmentApsView = paymentMethod.getReplenishmentApsView()
                val isSelected = state.selectedReplenishmentAps == paymentMethod
                ApsItem(index, replenishmentApsView, isSelected, { onEvent(PaymentEvent.OnChangeAps(paymentMethod)) })
            }
            else -> {}
        }
    }
}
