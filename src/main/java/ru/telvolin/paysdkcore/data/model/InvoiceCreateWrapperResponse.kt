package ru.telvolin.paysdkcore.data.model

import app.execution.*
import app.execution.ExecutionResult
import payment.model.PaymentOperation

/** The pay SDK server's answer to statusInvoice (PaySdkApiService), read by Gson: the fields of the ExecutionResult it maps to. */
class InvoiceCreateWrapperResponse(
    val result: PaymentOperation?,
    val execution: RecurrentPaymentExecution?
)

fun InvoiceCreateWrapperResponse.toExecutionResult() = ExecutionResult(result, execution)
