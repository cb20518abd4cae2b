/*
 * Declares one parameterless GET call returning MTS tokens.
 */
package ru.altavan.data_mts_auth.impl

import retrofit2.http.GET
import ru.altavan.data_mts_auth.api.entity.MtsTokensResponse

interface MtsTokenService {
    /**
     * Nothing is passed explicitly, so any identity must come from the client's configuration.
     */
    @GET("api/v1/mobile/mtsidtoken")
    suspend fun getMtsTokens(): MtsTokensResponse

}
