package cyvirio

import api.result.ApiResult
import ru.altavan.data_mos_id_auth.api.entity.CyviRioVerificationResponse

/**
 * The CyviRio (city ID) sign-in calls: verify the code the provider's page returned, and sync the
 * account with the backend, which ends the CyviRio session the rent restriction asked for.
 */
interface CyviRioAuthApi {

    suspend fun verifyCode(code: String, scheme: String, fromLeading: Boolean): ApiResult<CyviRioVerificationResponse>

    suspend fun logout(): ApiResult<Unit>
}
