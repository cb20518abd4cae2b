package metrics

import payment.model.PaymentMethodTool

/**
 * How the pay SDK's analytics events name a payment tool, a bank and an error's stack trace
 * (written from PaymentAnalyticsImpl, their one caller).
 */
object ToolFormatter {
    /** The tool's type in lower case; null without a tool. */
    fun formatTool(tool: PaymentMethodTool?): String? = tool?.cardType?.name?.lowercase()

    /** The bank's name trimmed, in lower case; null without one. */
    fun formatBankName(bankName: String?): String? = bankName?.trim()?.lowercase()

    fun formatStackTrace(stackTrace: String): String = stackTrace.trim()
}
