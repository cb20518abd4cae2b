/*
 * These extensions copy app models one to one into the pay SDK's request types, one extension per
 * request. None of them validates values; the only change made is that the selected payment tool
 * type is sent in its string form.
 */
package mapper

import app.payment.input.PaymentConfirmInput
import autopay.ConditionalPayment
import autopay.OtpParams
import data.card.CardDetails
import payment.model.CardInfo
import payment4.SbpRedirectInfo
import ru.telvolin.paysdkcore.data.model.AutoPaymentRegistrationRequest
import ru.telvolin.paysdkcore.data.model.CreateInvoiceRequest
import ru.telvolin.paysdkcore.data.model.OtpParamsRequest
import ru.telvolin.paysdkcore.data.model.PayOrderRequest
import ru.telvolin.paysdkcore.data.model.PaymentConfirmRequest
import ru.telvolin.paysdkcore.data.model.PaymentScenarioInfoInput
import app.payment3.PaymentRequest as ScenarioRequest
import payment.auth.PaymentRequest as PaymentProcess

// The pay SDK's domain models as the bodies PaySdkApiService sends (app.cache.PaySdkRepositoryImpl's calls).

/** The card to bind, as the server takes it; the card's display name is its mnemonic. */
fun CardInfo.toCardRequest() = CardDetails(number, expiryMonth, expiryYear, cvc, ownerName, cardDisplayName)

fun SbpRedirectInfo.toCreateInvoiceRequest() = CreateInvoiceRequest(redirectUrl, isSbpTokenCreate)

fun OtpParams.toOtpParamsRequest() = OtpParamsRequest(otp)

/**
 * Arguments are positional, so if two parameters of the same type were swapped in a target
 * constructor, this would still compile and send the values in the wrong fields.
 */
fun PaymentProcess.toPayOrderRequest() = PayOrderRequest(paymentTool, additionalProcess, loyalty, isUseBnpl)

fun PaymentConfirmInput.toPaymentConfirmRequest() = PaymentConfirmRequest(confirmInput)

/**
 * A null selectedPaymentToolType stays null because of the ?. call, and any other value is sent as
 * its toString().
 */
fun ScenarioRequest.toPaymentScenarioInfoInput() =
    PaymentScenarioInfoInput(serviceToken, scenarioType, selectedPaymentToolType?.toString(), selectedPaymentToolId)

/**
 * The three values are passed in this order, with no check between amount and condition.
 */
fun ConditionalPayment.toAutoPaymentRegistrationRequest() =
    AutoPaymentRegistrationRequest(condition, amount, confirmConditionsAfterPayment)
