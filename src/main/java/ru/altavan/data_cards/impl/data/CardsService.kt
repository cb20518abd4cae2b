/*
 * Retrofit calls that delete a saved card or make it the default, both keyed by the card id sent
 * in the URL path.
 */
package ru.altavan.data_cards.impl.data

import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

interface CardsService {

    @DELETE("/gatewayclient/api/v1/cards/cards/{id}")
    suspend fun deleteCard(@Path("id") id: String?)

    @PUT("/gatewayclient/api/v1/cards/{id}/default")
    suspend fun setDefaultCard(@Path("id") id: String?)
}
