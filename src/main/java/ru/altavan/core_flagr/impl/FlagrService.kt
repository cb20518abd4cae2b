/*
 * Retrofit endpoint that POSTs a Flagr request body to a URL passed in on each call through @Url
 * and returns the parsed FlagrResponse.
 */
package ru.altavan.core_flagr.impl

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import ru.altavan.core_flagr.impl.request.FlagrRequestBody
import ru.altavan.core_flagr.impl.response.FlagrResponse

interface FlagrService {

    @POST
    suspend fun getFlagrData(
        @Url url: String,
        @Body params: FlagrRequestBody
    ): FlagrResponse
}
