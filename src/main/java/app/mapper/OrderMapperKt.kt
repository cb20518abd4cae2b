/*
 * Builds the outgoing order request from an authorization payment request and turns the order
 * response into the next authorization step. toOrderRequest passes the request's BNPL flag to
 * toPaymentTool, so the same method item yields either a plain tool or a tool nested inside a BNPL
 * block. toAuthorizationStep maps each confirmation channel of the response's action on its own,
 * leaves absent channels null, and converts the operation result with toPaymentOperation.
 */
package app.mapper

import app.finance.ContactInfo
import app.finance.ObvimexRequest
import app.finance.WithdrawalRequest
import app.payment.order.BnplTool
import app.payment.model2.EntityTool
import ru.altavan.data_orders.api.entity.response.OrderResponse
import app.payment.order.PaymentRequest
import payment.auth.PaymentTool
import app.payment.response.CardDetails
import java.util.Locale
import payment.auth.AdditionalProcess
import payment.auth.AuthType
import payment.auth.AuthorizationStep
import payment.auth.Card3dsStep
import payment.auth.Confirmation
import payment.auth.ExternalAuthStep
import payment.auth.OtpAuthStep
import payment.auth.PaymentKind
import payment.auth.PaymentRequest as AuthPaymentRequest
import payment.auth.ThreeDsMethodStep
import payment.model.CardType
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem
import payment.model.WithdrawalType

/**
 * Without BNPL, an UNKNOWN card type is sent as null instead of its value, and a wallet tool is
 * marked with an empty EntityTool whenever walletToolInfo is present. With BNPL, the outer tool
 * has no card type or id, and the inner tool carries only the id and the card data, with no card
 * type and no wallet marker.
 */
internal fun PaymentMethodItem.toPaymentTool(
    isUseBnpl: Boolean
): PaymentTool {
    if (!isUseBnpl) {
        return PaymentTool(
            cardType = if (cardType != CardType.UNKNOWN) cardType.value else null,
            id = id,
            cardData = cardData?.let {
                // isSaveCard is sent as its toString text.
                CardDetails(
                    it.number,
                    it.expiryMonth,
                    it.expiryYear,
                    it.cvc,
                    it.holder,
                    it.isSaveCard.toString()
                )
            },
            entityTool = if (walletToolInfo != null) EntityTool() else null,
        )
    }

    // with BNPL the tool itself goes inside the BNPL block
    return PaymentTool(
        cardType = null,
        id = null,
        bnpl = BnplTool(
            PaymentTool(
                cardType = null,
                id = id,
                cardData = cardData?.let {
                    CardDetails(
                        it.number,
                        it.expiryMonth,
                        it.expiryYear,
                        it.cvc,
                        it.holder,
                        it.isSaveCard.toString()
                    )
                },
            )
        )
    )
}

/**
 * action is optional. When it is present, kind and authType are resolved through fromValue, and
 * each of threeDsMethod, card3ds, otp and externalAuth becomes a step only if the response
 * includes it. The otp resendTimeout is converted with toInt and has no fallback value.
 */
internal fun OrderResponse.toAuthorizationStep(): AuthorizationStep {
    return AuthorizationStep(
        action = action?.let {
            AdditionalProcess(
                kind = PaymentKind.fromValue(it.type),
                confirmation = Confirmation(
                    authType = AuthType.fromValue(it.details.authType),
                    threeDsMethod = it.details.threeDsMethod?.let { method ->
                        ThreeDsMethodStep(
                            url = method.url,
                            serverTransId = method.serverTransId,
                            notificationUrl = method.notificationUrl
                        )
                    },
                    card3ds = it.details.card3ds?.let { card3ds ->
                        Card3dsStep(
                            acsUrl = card3ds.acsUrl,
                            md = card3ds.md,
                            paReq = card3ds.paReq
                        )
                    },
                    otp = it.details.otp?.let { otp ->
                        OtpAuthStep(
                            phone = otp.phone,
                            resendTimeout = otp.resendTimeout.toInt()
                        )
                    },
                    externalAuth = it.details.externalAuth?.let { external ->
                        ExternalAuthStep(url = external.url)
                    }
                )
            )
        },
        operation = result?.toPaymentOperation()
    )
}

internal fun AuthPaymentRequest.toOrderRequest(): PaymentRequest {
    return PaymentRequest(
        paymentTool = paymentMethod.toPaymentTool(isUseBnpl),
        obvimex = obvimex?.let {
            // contactInfo may be missing; the obvimex block is still sent, just without contact
            // data.
            ObvimexRequest(
                contactInfo = it.contactInfo?.let { contact ->
                    ContactInfo(
                        email = contact.email,
                        phone = contact.phone
                    )
                }
            )
        },
        withdrawal = withdrawal?.let {
            // The amount is sent in its string form. Any type other than NONE is sent as its enum
            // name in lowercase, and Locale.ROOT keeps that text the same on every device
            // language.
            WithdrawalRequest(
                amount = it.amount?.toString(),
                // NONE is not sent at all
                type = if (it.type != WithdrawalType.NONE) it.type.name.lowercase(Locale.ROOT) else null
            )
        }
    )
}
