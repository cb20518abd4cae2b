/*
 * Suspending contract that fetches a public key, wrapped in ApiResult, for an optional base URL.
 */
package app.quasavia

import api.result.ApiResult
import ru.altavan.data_quasavia.api.entity.PublicKeyResponse

interface QuasaViaApi {
    suspend fun getPublicKey(baseUrl: String?): ApiResult<PublicKeyResponse>
}
