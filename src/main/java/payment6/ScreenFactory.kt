/*
 * Picks and fills the final payment screen from the shared repository state. A fatal error gives
 * an error screen. A non-fatal error, or no error and no recorded payment operation, gives a
 * result screen with error detail rows. A recorded operation gives a success screen. Button lists
 * are built per screen from scenario, error and settings flags. Titles, subtitles and labels are
 * getters, so each screen reads the repository state current at build time.
 */
package payment6

import app.checkout.ToolsController
import payment.model2.ScenarioType
import payment.model.PaymentMethodType
import payment.model.PaymentOperation
import payment.model.TransactionType
import app.payment.resources.IntIdsSetSeven
import app.payment.result2.AutoPayInfo
import app.payment.result2.ButtonType
import app.payment.result2.ErrorScreen
import app.payment.result2.InfoItem
import app.payment.result2.PaymentScreen
import app.payment.result2.Screen
import app.payment.result2.SuccessScreen
import app.payment.result2.WithdrawalInfo
import app.payment.utils.isRefillCustom
import app.checkout.options.RegisterStatus
import app.sharedata.ShareDataRepository
import app.util.BooleanUtils
import app.util.russianLocale
import java.text.SimpleDateFormat
import java.util.Date

class ScreenFactory(
        private val shareDataRepository: ShareDataRepository,
        private val pelneNiaUseCase: ToolsController) : ScreenProvider {

    /**
     * The error check comes first, so an error wins even when a payment operation is also
     * recorded.
     */
    override fun provideScreen(): Screen {
        val paymentError = shareDataRepository.payError
        return if (paymentError != null) {
            if (paymentError.errorIsFatal) {
                buildErrorScreen()
            } else {
                buildResultScreen()
            }
        } else {
            val paymentResult = shareDataRepository.paymentProcessState.paymentOperation?.let {
                buildSuccessScreen(it)
            }
            // Reached when no payment operation is recorded, giving a result screen with no error
            // rows.
            paymentResult ?: buildResultScreen()
        }
    }

    /**
     * Passes false, so the error screen never offers the copy-error button.
     */
    private fun buildErrorScreen(): Screen = ErrorScreen(getButtons(false), shareDataRepository.payError)

    private fun buildResultScreen(): Screen {
        // The items are built once and used twice: as rows, and to decide whether COPY_ERROR is
        // shown.
        val infoItems = buildInfoItems()
        // A null scenario is shown as UNKNOWN, though title, subtitle and getButtons read the raw
        // value.
        val scenarioType = shareDataRepository.paymentProcessState.scenarioType ?: ScenarioType.UNKNOWN
        return PaymentScreen(
                buttons = getButtons(infoItems.isNotEmpty()),
                scenarioType = scenarioType,
                serviceName = title,
                payDetails = subtitle,
                amount = shareDataRepository.sharedData.amount,
                pelneNiaName = shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.titleOrDefault,
                error = shareDataRepository.payError,
                errorVHData = infoItems,
                autoPaymentData = autoPayInfo
        )
    }

    /**
     * Appends to the caller's list. CHECK comes first if a check is available. The auto-pay and
     * new-payment buttons are added only for REFILL.
     */
    private fun addScenarioButtons(buttonsList: MutableList<ButtonType>, scenarioType: ScenarioType?) {
        if (shareDataRepository.paymentProcessState.isCheckAvailable) {
            buttonsList.add(ButtonType.CHECK)
        }
        when (scenarioType) {
            ScenarioType.REFILL -> {
                val autoPaymentSettings = shareDataRepository.sharedData.availableAutoPayments
                // With no current payment tool, apply is skipped and no auto-pay button is added.
                // Otherwise one is added when the tool allows auto-pay and the params are
                // non-empty: OPEN_ACTION if registration succeeded, else CONNECT.
                shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.apply {
                    if (isAutoPaymentAvailable && !autoPaymentSettings?.autoPaymentParams.isNullOrEmpty()) {
                        if (autoPaymentSettings?.autoPaymentStatus == RegisterStatus.REGISTER_SUCCESS) {
                            buttonsList.add(ButtonType.AUTO_PAY_OPEN_ACTION)
                        } else {
                            buttonsList.add(ButtonType.AUTO_PAY_CONNECT)
                        }
                    }
                }

                // NEW_PAY is left out for custom refills.
                if (!shareDataRepository.sharedData.simpleRefillInit.isRefillCustom) {
                    buttonsList.add(ButtonType.NEW_PAY)
                }
            }
            else -> {}
        }
    }

    private fun buildSuccessScreen(paymentSuccessResult: PaymentOperation): Screen? {
        val paymentState = shareDataRepository.paymentProcessState
        val scenarioType = paymentState.scenarioType ?: ScenarioType.UNKNOWN
        // Verification is reported only for PAYMENT_TOKEN_CREATE. Every other scenario gives
        // false, whatever paymentInfo holds.
        val isTokenCreated = if (scenarioType == ScenarioType.PAYMENT_TOKEN_CREATE) {
            BooleanUtils.isTrue(shareDataRepository.sharedData.paymentInfo?.isVerifyPayment)
        } else {
            false
        }
        // Success buttons are not sorted, so they keep the order they were added in.
        val buttonsList = ArrayList<ButtonType>()
        addScenarioButtons(buttonsList, scenarioType)

        return SuccessScreen(
                buttons = buttonsList,
                scenarioType = scenarioType,
                serviceName = title,
                payDetails = subtitle,
                profilePhone = shareDataRepository.sharedData.paymentInfo?.payerData?.profile?.phone,
                amount = shareDataRepository.sharedData.amount,
                pelneNiaName = paymentMethodLabel,
                isVerifyPayment = isTokenCreated,
                autoPaymentData = autoPayInfo,
                resultCashbackInfo = WithdrawalInfo(shareDataRepository.sharedData.isUseCashback && paymentState.cashBackRules == TransactionType.WITHDRAWAL, paymentState.cashBackAmount ?: 0),
                paymentStatusType = paymentSuccessResult.status,
                payWithTopUpLewis = shareDataRepository.sharedData.topUpLewisInfo != null,
                isPayWithBnpl = shareDataRepository.sharedData.bnplFlow.useBnplAsPaymentTool)
    }

    /**
     * The refreshed cache is not read; the title is built only from fixed text.
     */
    private fun buildSourceTitle(): String {
        val appInfo = shareDataRepository.cache
        appInfo.refresh()
        return buildString {
            // Appends the card label followed by the wallet name.
            append("MIR ··").append(" Демо Кошелёк")
        }
    }

    /**
     * Returns an empty list when there is no error, which also hides COPY_ERROR. With an error it
     * adds three rows: error code, session id and error time.
     */
    private fun buildInfoItems(): List<InfoItem> {
        val infoItems = mutableListOf<InfoItem>()
        shareDataRepository.payError?.let {
            infoItems.add(InfoItem(IntIdsSetSeven.errorCodeTitle, description = it.errorCode))
            infoItems.add(InfoItem(IntIdsSetSeven.sessionIdTitle, description = shareDataRepository.sessionId))
            // "HH" is the 24-hour clock, so 14:05 and 02:05 show as different times.
            infoItems.add(InfoItem(IntIdsSetSeven.errorTimeTitle, description = SimpleDateFormat("HH:mm, dd.MM.yyyy", russianLocale()).format(Date(it.timeError))))
        }
        return infoItems

    }

    /**
     * Collects up to three buttons, then orders them by ButtonType declaration order rather than
     * the order they were added.
     */
    private fun getButtons(shouldShowCopyErrorButton: Boolean): List<ButtonType> {
        val buttonTypes = mutableListOf<ButtonType>()
        // A null scenario is not MINI_WIDGET, so REPEAT is still added.
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.MINI_WIDGET) {
            buttonTypes.add(ButtonType.REPEAT)
        }

        if (shouldShowCopyErrorButton) {
            buttonTypes.add(ButtonType.COPY_ERROR)
        }

        val appInfo = shareDataRepository.getSettings()
        if (appInfo.isCallSupportAvailable) {
            buttonTypes.add(ButtonType.CALL_SUPPORT)
        }

        // A list of zero or one button is already ordered, so sorting is skipped.
        if (buttonTypes.size > 1) {
            buttonTypes.sortWith(ScenarioButtonComparator())
        }

        return buttonTypes
    }

    /**
     * Unlike the label in the result provider, this can be null when no tool is selected. It
     * appends the bank name for SBP without checking it for null or empty.
     */
    private val paymentMethodLabel: String?
        get() {
            val paymentTool = pelneNiaUseCase.selectedTool()
            return if (paymentTool?.complexType == PaymentMethodType.SBP) {
                paymentTool?.titleOrDefault + " " + shareDataRepository.sharedData.selectedBankName
            } else {
                paymentTool?.titleOrDefault
            }
        }

    /**
     * Null unless auto-payment is explicitly on. Null settings also give null.
     */
    private val autoPayInfo: AutoPayInfo?
        get() {
            val autoPaymentSettings = shareDataRepository.sharedData.availableAutoPayments
            return if (autoPaymentSettings?.isAutoPaymentOn == true) {
                AutoPayInfo(autoPaymentSettings.autoPaymentStatus, shareDataRepository.sharedData.autoPaymentShowResultFromThePayment)
            } else {
                null
            }
        }

    /**
     * REFILL_LEWIS has no branch here, so its subtitle is an empty string. A null scenario also
     * falls to the empty string.
     */
    private val subtitle: String?
        get() = when (shareDataRepository.paymentProcessState.scenarioType) {
            ScenarioType.REFILL -> shareDataRepository.sharedData.payDetails
            ScenarioType.PAYMENT, ScenarioType.SUBSCRIPTION_CREATE, ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE, ScenarioType.SUBSCRIPTION_CREATE_DELAYED, ScenarioType.SUBSCRIPTION_RECOVERY, ScenarioType.PAYMENT_TOKEN_CREATE -> shareDataRepository.sharedData.paymentInfo?.merchantName
            else -> ""
        }

    /**
     * Payment-like scenarios take the service name from paymentInfo, while REFILL takes it from
     * the service params. Unlisted or null scenarios get an empty string.
     */
    private val title: String?
        get() = when (shareDataRepository.paymentProcessState.scenarioType) {
            ScenarioType.REFILL -> shareDataRepository.sharedData.servicesParams?.name
            ScenarioType.REFILL_LEWIS -> buildSourceTitle()
            ScenarioType.PAYMENT, ScenarioType.SUBSCRIPTION_CREATE, ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE, ScenarioType.SUBSCRIPTION_CREATE_DELAYED, ScenarioType.SUBSCRIPTION_RECOVERY, ScenarioType.PAYMENT_TOKEN_CREATE -> shareDataRepository.sharedData.paymentInfo?.serviceName
            else -> ""
        }

    /**
     * Compares by enum ordinal, so swapping ButtonType constants changes the on-screen button
     * order.
     */
    class ScenarioButtonComparator : Comparator<ButtonType> {
        override fun compare(a: ButtonType, b: ButtonType): Int {
            return compareValues(a.ordinal, b.ordinal)
        }
    }
}
