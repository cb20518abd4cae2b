/*
 * Retrofit reads of the user's places and payment options. The leading slash makes both paths
 * replace any path in the base URL.
 */
package ru.altavan.data_places.impl

import retrofit2.http.GET
import ru.altavan.data_places.api.entity.PaymentOptionsResponse
import ru.altavan.data_places.api.entity.UserPlacesResponse

interface PlacesService {

    @GET("/gatewayclient/api/v1/places/my")
    suspend fun getPlacesMy(): UserPlacesResponse

    @GET("/gatewayclient/api/v1/places/payment_options")
    suspend fun getPaymentOptions(): PaymentOptionsResponse
}
