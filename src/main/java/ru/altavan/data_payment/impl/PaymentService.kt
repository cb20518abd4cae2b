/*
 * Declares the Retrofit suspend endpoints for adding and binding cards, reading the paged list of
 * payment operations and repaying a debt. Calls that take a request entity send it as the JSON
 * body, and calls with a result type parse the response into that entity. Every path starts with a
 * slash, so each one resolves against the host root rather than any path in the base URL.
 */
package ru.altavan.data_payment.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.altavan.data_payment.api.entity.BindCardResponse
import ru.altavan.data_payment.api.entity.BindPrirotecCardResponse
import ru.altavan.data_payment.api.entity.CardRequestBody
import ru.altavan.data_payment.api.entity.QuasaViaApsRequestBody
import ru.altavan.data_payment.api.entity.QuasaViaApsResponse
import ru.altavan.data_payment.api.entity.ObvoVikSessionResponse
import ru.altavan.data_payment.api.entity.PaymentOperationsPageResponse
import ru.altavan.data_payment.api.entity.Post3DsBody
import ru.altavan.data_payment.api.entity.PrirotecTokenBody

internal interface PaymentService {

    @POST("/gatewayclient/api/v1/quasavia/addcard/aps")
    suspend fun getQuasaviaAps(
        @Body body: QuasaViaApsRequestBody
    ): QuasaViaApsResponse

    /**
     * Returns Unit, so only a normal return or an exception thrown by the call signals the
     * outcome.
     */
    @POST("/gatewayclient/api/v1/quasavia/post3ds")
    suspend fun post3ds(
        @Body body: Post3DsBody
    )

    /**
     * The list is sent as one repeated operationCategories query pair for each element.
     */
    @GET("/gatewayclient/api/v2/payment/operations")
    suspend fun getPaymentOperations(
        @Query("cPage") cPage: Int,
        @Query("iOnPage") iOnPage: Int,
        @Query("order") order: String,
        @Query("operationCategories") operationCategories: List<String>
    ): PaymentOperationsPageResponse

    @POST("/gatewayclient/api/v1/quasavia/card")
    suspend fun bindCard(
        @Body body: CardRequestBody
    ): BindCardResponse

    /**
     * Sends a POST with no body, and no response content is read.
     */
    @POST("/gatewayclient/api/v1/profile/repaydebt")
    suspend fun repayDebt()

    @POST("/gatewayclient/api/v1/prirotec/addcard")
    suspend fun bindPrirotecCard(
        @Body body: PrirotecTokenBody
    ): BindPrirotecCardResponse

    /**
     * Takes no input, so this POST carries no request body.
     */
    @POST("/gatewayclient/api/v1/obvovik/addcard")
    suspend fun getObvoVikSession(

    ): ObvoVikSessionResponse
}
