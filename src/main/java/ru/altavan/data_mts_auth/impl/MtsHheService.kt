/*
 * Declares a GET call whose full target is given at call time.
 */
package ru.altavan.data_mts_auth.impl

import retrofit2.http.GET
import retrofit2.http.Url

interface MtsHheService {

    @GET
    suspend fun getUUID(@Url url: String) : String

}
