package auth3

import api.result.ApiResult
import kotlinx.coroutines.flow.Flow
import ru.altavan.data_libverify_auth.api.entity.CallUiData
import ru.altavan.data_libverify_auth.api.entity.LibverifyState

/**
 * The phone-verification SDK's sign-in, as LibverifyRepositoryImpl implements it: request a call or
 * SMS for a phone, pass on the code the user entered, and watch the verification state and the
 * call screen's data.
 */
interface AuthVerifier {

    suspend fun verifyCode(phone: String, smsCode: String): ApiResult<Unit>

    suspend fun requestCall(phone: String, isCallUiEnabled: Boolean)

    fun observeCallUi(): Flow<CallUiData?>

    fun observeState(): Flow<LibverifyState>
}
