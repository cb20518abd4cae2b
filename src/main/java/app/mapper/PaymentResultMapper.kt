/*
 * Converts a payment result response into PaymentResultInfo, resolving the raw type strings into
 * PaymentResultType and ActionType through fromValue. The raw type text is also kept as typeName,
 * and the action and its params are mapped only when present.
 */
package app.mapper

import app.paymentresult.PaymentResultInfo
import app.paymentresult.response.PaymentResultResponse
import payment.model.ActionParams
import payment.model.ActionType
import payment.model.PaymentAction
import payment.model.PaymentResultType

fun PaymentResultResponse.toPaymentResultInfo() = PaymentResultInfo(
    amount = this.amount?.toBigDecimal(),
    type = PaymentResultType.fromValue(this.type),
    typeName = this.type,
    title = this.title,
    description = this.description,
    action = this.action?.let {
        PaymentAction(
            type = ActionType.fromValue(it.type),
            text = it.text,
            params = it.params?.let { params ->
                ActionParams(name = params.name, value = params.value)
            }
        )
    }
)
