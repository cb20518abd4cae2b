package app.data

import ru.altavan.app.R

/**
 * String resources of the fiscal-receipt address: the base URL and its two path variants.
 */
object ReceiptStrings {
    val baseUrl: Int get() = R.string.receiptBaseUrl
    val pathPrimary: Int get() = R.string.receiptPathPrimary
    val pathSecondary: Int get() = R.string.receiptPathSecondary
}
