package autopayments

import androidx.lifecycle.ViewModel
import config.SubscriptionConfigStore
import receipt.ReceiptSource
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor

/**
 * View model of the subscription period sheet, opened for one subscription type.
 */
internal class AvailableAutoPayments(
    private val initialSubscriptionTypeName: String,
    private val interactor: SubscriptionInteractor,
    private val receiptSource: ReceiptSource,
    private val subscriptionConfigStore: SubscriptionConfigStore,
) : ViewModel()
