/*
 * Retrofit call that fetches splash messages from a URL the caller supplies.
 */
package ru.altavan.core_network_old.api

import retrofit2.http.GET
import retrofit2.http.Url

interface SplashContentService {

    @GET
    suspend fun getSplashMessages(
        @Url url: String
    ): List<Any>
}
