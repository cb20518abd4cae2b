/*
 * Declares the suspend calls that fetch activities and place an order, each wrapped in ApiResult.
 */
package app.api.order

import api.result.ApiResult
import ru.altavan.data_pb_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse
import ru.altavan.data_pb_ordering.api.entity.PbOrderResponse

interface OrderService {
    suspend fun fetchActivities(): ApiResult<PbActivitiesResponse>

    /**
     * qrScanned defaults to false and both codes to empty strings when callers omit them.
     */
    suspend fun orderPb(
        id: String,
        location: MapCoordinatesModel,
        qrScanned: Boolean = false,
        rateId: String,
        referralCode: String = "",
        promoCode: String = "",
    ): ApiResult<PbOrderResponse>
}
