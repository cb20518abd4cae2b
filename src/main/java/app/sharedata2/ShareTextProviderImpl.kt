package app.sharedata2

import app.phone.format.PhoneFormatter
import app.sharedata.ShareDataRepository
import payment.model2.ScenarioType

class ShareTextProviderImpl(
        private val shareDataRepository: ShareDataRepository
) : ShareTextProvider {

    /**
     * The payment-type scenarios use the payment title, and refill uses its own title. Other
     * scenarios, or a missing title, give "".
     */
    override fun getTitle(): String =
            when (shareDataRepository.paymentProcessState.scenarioType) {
                ScenarioType.PAYMENT,
                ScenarioType.SUBSCRIPTION_CREATE,
                ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE,
                ScenarioType.SUBSCRIPTION_CREATE_DELAYED,
                ScenarioType.SUBSCRIPTION_RECOVERY,
                ScenarioType.PAYMENT_TOKEN_CREATE -> shareDataRepository.sharedData.paymentInfo?.title ?: ""
                ScenarioType.REFILL -> shareDataRepository.sharedData.refillTitle ?: ""
                else -> ""
            }

    override fun getDescription(): String {
        // A missing payer, profile or phone passes "" to formatPhone instead of null.
        return PhoneFormatter.formatPhone(shareDataRepository.sharedData.paymentInfo?.payerData?.profile?.phone ?: "")
    }
}
