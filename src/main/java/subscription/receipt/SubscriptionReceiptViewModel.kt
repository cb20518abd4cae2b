/*
 * An MVI view model seeded with the subscription id, in which every event's work runs in
 * viewModelScope. OnInitObservers starts collecting the interactor's flow for that id and maps
 * each non-null subscription into the screen's view. The screen therefore follows later updates
 * until the view model is cleared. A receipt tap fetches the link and emits it as a side effect,
 * as does the close event.
 */
package subscription.receipt

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import receipt.ReceiptSource
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.feature_subscription.mts_premium.impl.management.subscription_receipt.presentation.entity.SubscriptionView
import ui.base.MviViewModel

/**
 * The receipts of one subscription: its last purchases, kept up to date from the user's
 * subscriptions; a tapped purchase opens its receipt.
 */
internal class SubscriptionReceiptViewModel(
    subscriptionId: String,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val receiptSource: ReceiptSource,
) : MviViewModel<SubscriptionReceiptState, ReceiptEffect, ReceiptScreenEvent>(
    SubscriptionReceiptState(actualSubscriptionId = subscriptionId),
) {

    override fun handleEvent(event: ReceiptScreenEvent) {
        when (event) {
            ReceiptScreenEvent.OnInitObservers -> observeSubscription()
            is ReceiptScreenEvent.OnReceiptItemClicked -> openReceipt(event.receiptId)
            ReceiptScreenEvent.OnCloseScreenClicked -> viewModelScope.launch {
                // The close is a side effect rather than state, so it is handled once and the
                // fragment pops itself.
                emitSideEffect(ReceiptEffect.OnCloseScreenClicked)
            }
        }
    }

    private fun observeSubscription() {
        viewModelScope.launch {
            // Null emissions are skipped, so the last subscription shown stays on screen. A null
            // id becomes "" and a null purchase list becomes an empty list.
            subscriptionInteractor.getMySubscriptionFlow(currentState.actualSubscriptionId).collect { subscription ->
                if (subscription != null) {
                    updateState {
                        copy(
                            subscriptionView = SubscriptionView(
                                id = subscription.id.orEmpty(),
                                lastPurchases = subscription.lastPurchases.orEmpty(),
                            ),
                        )
                    }
                }
            }
        }
    }

    /** The receipt link is fetched by the purchase's receipt id; an empty link opens nothing. */
    private fun openReceipt(receiptId: String?) {
        viewModelScope.launch {
            // A null receipt id is passed to fetchReceipt unchanged, and whatever link comes back
            // is emitted as is.
            val receipt = receiptSource.fetchReceipt(receiptId)
            emitSideEffect(ReceiptEffect.OpenReceipt(receipt))
        }
    }
}
