/*
 * Declares suspending send and fetch calls, plus a shared stream of Unit event signals.
 */
package app.auth3

import api.result.ApiResult
import kotlinx.coroutines.flow.SharedFlow

interface VerificationCodeGateway {
    suspend fun sendCode(expiresIn: Int?)
    suspend fun fetchCode(): ApiResult<String>
    fun observeEvents(): SharedFlow<Unit>
}
