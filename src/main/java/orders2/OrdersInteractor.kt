/*
 * Sits between order screens and the data layer, mostly passing order, receipt, document and
 * abonement requests through to two repositories and returning their ApiResult unchanged. Results
 * are reshaped only when abonements or a single order are loaded, and a successful single-order
 * load also sends an info log. Feature visibility comes from FlagrConfigRepository, and for the
 * trip report also from BuildInfo.
 */
package orders2

import pricing.PricingRepository
import api.result.ApiResult
import buildinfo.BuildInfo
import java.io.File
import orders.repository.OrdersRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.data_orders.api.entity.response.InsuranceProviderResponse
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.OrderReceiptsResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse

class OrdersInteractor(
    private val ordersRepository: OrdersRepository,
    private val abonementsRepository: PricingRepository,
    private val logger: Logger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val configurationRepository: BuildInfo
) {

    suspend fun getAbonements(): ApiResult<AbonementsResponse> {
        // An error is returned as-is; a success is wrapped in a new ApiResultSuccess that holds
        // the same data.
        return when (val response = abonementsRepository.getMyAbonements()) {
            is ApiResult.ApiResultError -> response
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(response.data)
        }
    }

    /**
     * The flag is read from the config repository on every call; nothing is cached here.
     */
    fun isAbonementsEnabled(): Boolean {
        return flagrConfigRepository.getAbonementsConfig().isEnabled
    }

    suspend fun downloadOrderFile(orderId: String, directory: File): ApiResult<File> {
        return ordersRepository.downloadInvoice(orderId, directory)
    }

    suspend fun getInsuranceProvider(orderId: String): ApiResult<InsuranceProviderResponse?> {
        return ordersRepository.getInsuranceProvider(orderId)
    }

    suspend fun getOrder(id: String): ApiResult<OrderResponse> {
        return when (val response = ordersRepository.getOrder(id)) {
            is ApiResult.ApiResultError -> {
                // The new error keeps only the message and statusCode of the repository error.
                ApiResult.ApiResultError(
                    response.message,
                    response.statusCode
                )
            }

            is ApiResult.ApiResultSuccess -> {
                // The log is sent only on success, before the result is returned; order_id is the
                // requested id, not a field read from the response.
                logger
                    .createInfoLog("Order info has successfully loaded")
                    .withType("ordersHistory")
                    .withAction("getOrder")
                    .withField("vehicle_id", response.data.itemIdentifier.toString())
                    .withField("order_id", id)
                    .send()

                ApiResult.ApiResultSuccess(response.data)
            }
        }
    }

    suspend fun getOrderPaymentInfo(orderId: String): ApiResult<OrderPaymentInfoResponse> {
        return ordersRepository.getOrderPaymentInfo(orderId)
    }

    suspend fun getOrdersPage(pageNumber: Int): ApiResult<OrdersPageResponse> {
        return ordersRepository.getOrders(pageNumber)
    }

    suspend fun getOrderReceipts(orderId: String): ApiResult<OrderReceiptsResponse> {
        return ordersRepository.getOrderReceipts(orderId)
    }

    /**
     * Unlike downloadOrderFile, this calls downloadDocument instead of downloadInvoice.
     */
    suspend fun downloadOrderReceiptFile(orderId: String, directory: File): ApiResult<File> {
        return ordersRepository.downloadDocument(orderId, directory)
    }

    fun isTripReportEnabled(): Boolean {
        val tripReportConfig = flagrConfigRepository.getTripReportButtonConfig()
        // The == true check treats a null flag as disabled, and both conditions must hold; for
        // example, a flag that is true with isEnabled() false gives false.
        return tripReportConfig.isEnabled == true && configurationRepository.isEnabled()
    }

}
