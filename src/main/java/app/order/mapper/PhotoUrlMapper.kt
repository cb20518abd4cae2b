/*
 * Prefixes each order photo path with the session's getRefreshToken value; orders without photos
 * give an empty list.
 */
package app.order.mapper

import app.auth2.AuthSession
import ru.altavan.data_orders.api.entity.response.OrderResponse

internal class PhotoUrlMapper(
    private val endpointResolver: AuthSession,
) {
    suspend fun mapPhotoUrls(orderResponse: OrderResponse): List<String> {
        return orderResponse.photos?.map {
            "${endpointResolver.getRefreshToken()}$it"
        } ?: emptyList()
    }
}
