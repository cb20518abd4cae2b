/*
 * Turns a receipt id into a receipt URL: fetchReceipt appends the receipt API path and the id to a
 * base that buildReceiptUrl picks from build flags, the selected city and string resources.
 */
package app.receipt

import android.app.Application
import app.data.AppPreferences
import app.data.ReceiptStrings
import buildinfo.BuildInfo
import receipt.ReceiptSource

internal class ReceiptRepositoryImpl(
    private val dataStoreRepository: AppPreferences,
    private val configurationRepository: BuildInfo,
    private val application: Application,
) : ReceiptSource {

    /**
     * A null receipt id returns an empty string without building any URL.
     */
    override suspend fun fetchReceipt(receiptId: String?): String = receiptId
        ?.let { buildReceiptUrl() + "/receipt/api/receipt?newReceiptId=" + receiptId }.orEmpty()

    private suspend fun buildReceiptUrl(): String {
        val isDeveloperMod = configurationRepository.isActive()
        val isTesting = configurationRepository.isEnabled()
        val cityUrl = dataStoreRepository.getSelectedCityId()
        val endpoint = if (isTesting) ReceiptStrings.pathPrimary else ReceiptStrings.pathSecondary
        val path = application.getString(endpoint)

        return when {
            isDeveloperMod -> "https://" + cityUrl
            else -> application.getString(ReceiptStrings.baseUrl) + path
        }
    }
}
