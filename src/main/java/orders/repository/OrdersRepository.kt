/*
 * Declares the orders data contract: paged order lists, single-order details, insurance, payment
 * info, receipts and aggregates, each returned as ApiResult. It also covers file downloads written
 * into a directory the caller supplies.
 */
package orders.repository

import api.result.ApiResult
import java.io.File
import ru.altavan.data_orders.api.entity.request.OrdersAggregationType
import ru.altavan.data_orders.api.entity.response.InsuranceProviderResponse
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.OrderReceiptsResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.OrdersAggregationResponse
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse

interface OrdersRepository {

    /**
     * With no arguments, this requests the first page of six orders sorted by StartDateTimeUtc
     * descending. The order string takes the field:direction form.
     */
    suspend fun getOrders(
        cPage: Int = 1,
        iOnPage: Int = 6,
        order: String = "StartDateTimeUtc:desc"
    ): ApiResult<OrdersPageResponse>

    suspend fun getOrder(orderId: String): ApiResult<OrderResponse>

    /**
     * A successful result may still hold null.
     */
    suspend fun getInsuranceProvider(orderId: String): ApiResult<InsuranceProviderResponse?>

    suspend fun getOrderPaymentInfo(orderId: String): ApiResult<OrderPaymentInfoResponse>
    suspend fun downloadInvoice(orderId: String, directory: File): ApiResult<File>
    suspend fun downloadDocument(orderId: String, directory: File): ApiResult<File>

    suspend fun getOrderReceipts(orderId: String): ApiResult<OrderReceiptsResponse>

    suspend fun getOrdersAggregation(type: OrdersAggregationType): ApiResult<OrdersAggregationResponse>
}
