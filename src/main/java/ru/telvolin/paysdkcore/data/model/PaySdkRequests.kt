package ru.telvolin.paysdkcore.data.model

import app.payment.input.PaymentInput
import autopay.AutopayCondition
import java.math.BigDecimal
import payment.auth.AdditionalProcess
import payment.auth.Loyalty
import payment.model.PaymentMethodTool

// The bodies PaySdkApiService sends (Gson writes them), built by package mapper from the domain models.

/** createInvoice: the SBP payment's redirect and whether an SBP token is to be made. */
class CreateInvoiceRequest(val redirectUrl: String?, val isSbpTokenCreate: Boolean?)

/** confirmAutoPaymentWithOtp: the code the payer typed. */
class OtpParamsRequest(val otp: String)

/** paymentProcess: the chosen tool, the extra step, the loyalty part and whether BNPL pays. */
class PayOrderRequest(
    val paymentTool: PaymentMethodTool,
    val additionalProcess: AdditionalProcess?,
    val loyalty: Loyalty?,
    val isUseBnpl: Boolean
)

/** paymentConfirm: the payer's confirmation input. */
class PaymentConfirmRequest(val confirmInput: PaymentInput)

/** getPaymentScenarioInfo: the service, its scenario and the tool chosen. */
class PaymentScenarioInfoInput(
    val serviceToken: String,
    val scenarioType: String,
    val selectedPaymentToolType: String?,
    val selectedPaymentToolId: String?
)

/** registerAutoPayment: the auto-payment's condition and amount. */
class AutoPaymentRegistrationRequest(
    val condition: AutopayCondition,
    val amount: BigDecimal,
    val confirmConditionsAfterPayment: Boolean
)
