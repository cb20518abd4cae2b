/*
 * Converts payment-screen data into the wallet display result, with the operation and the display
 * info each left null when the source leaves it out. toPaymentOperation is internal, so other
 * mappers in the package can use it; the two private helpers serve only the display-info path.
 */
package app.mapper

import app.payment.response.PaymentOperation
import app.payment.screen.DisplayInfo
import app.payment.model3.PaymentScreenData
import app.payment.model3.SubscriptionItem
import payment.model.OperationStatus
import payment.model.PaymentOperation as ModelPaymentOperation
import payment.notice.BankCardInfo
import payment.notice.BankCardType
import wallet.DisplayInfo as WalletDisplayInfo
import wallet.DisplayResult
import wallet.IconType
import wallet.ScheduleEntry

internal fun PaymentScreenData.toDisplayResult(): DisplayResult {
    return DisplayResult(
        operation = result?.toPaymentOperation(),
        displayInfo = displayInfo?.toWalletDisplayInfo()
    )
}

/**
 * Copies the identifiers and the date as they are, resolves the raw status through
 * OperationStatus.fromValue, and converts retry to Long only when it is present.
 */
internal fun PaymentOperation.toPaymentOperation(): ModelPaymentOperation {
    return ModelPaymentOperation(
        operationDate = operationDate,
        paymentId = paymentId,
        processingId = processingId,
        status = OperationStatus.fromValue(status),
        retry = retry?.toLong()
    )
}

private fun DisplayInfo.toWalletDisplayInfo(): WalletDisplayInfo {
    return WalletDisplayInfo(
        subscriptionSchedule = subscriptionSchedule?.map {
            it.toScheduleEntry()
        },
        descriptions = descriptions,
        notice = notice?.let {
            // The notice's icon type goes to fromValue exactly as received, with no case
            // normalisation, unlike the listing mapper.
            BankCardInfo(
                type = BankCardType.fromValue(it.iconType),
                descriptions = it.descriptions
            )
        },
    )
}

private fun SubscriptionItem.toScheduleEntry(): ScheduleEntry = ScheduleEntry(
    iconType =  IconType.fromValue(iconType),
    title = title,
    subtitle = subtitle,
    value = value,
    cashbackValue = cashbackValue,
)
