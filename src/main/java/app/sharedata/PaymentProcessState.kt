package app.sharedata

import payment.model.OperationStatus
import payment.model.PaymentOperation
import payment.model.TransactionType
import payment.model2.ScenarioType

/**
 * The payment under way in the pay SDK's session (ShareDataRepository.paymentProcessState): its
 * scenario and the last finished operation the status poll saw (an [OperationStatus] other than in
 * progress); null until known.
 */
class PaymentProcessState {
    var scenarioType: ScenarioType? = null

    var paymentOperation: PaymentOperation? = null

    // the loyalty cashback the payment process sends (PaymentProcessStarter), the
    // amount and its direction; none until the card form sets them
    var cashBackAmount: Int? = null

    var cashBackRules: TransactionType = TransactionType.NONE

    // whether the result screen offers the receipt (CHECK) button; no file sets it yet
    var isCheckAvailable: Boolean = false
}

/** Whether the session's payment needs a top-up first (ShareDataRepository.refillInfo). */
class RefillInfo {
    var isRefillRequired: Boolean = false
}
