/*
 * Wraps the auth service for a code-based login and logs its steps. authorizeByCode makes two
 * calls in order. First, a social login with phone and code returns a phone and an auto code.
 * Those become the username and password of a password login that uses the build's client
 * credentials. On success the tokens are stored and the expiry goes to the code gateway. An error
 * from either call becomes an Error result with its message and status code.
 */
package auth

import api.result.ApiResult
import app.auth2.TokenStorage
import app.auth3.VerificationCodeGateway
import app.buildinfo.BuildConfig as AppBuildConfig
import auth.remote.AuthService
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_auth.impl.domain.entity.MelsaLioResult

class MelsaLioInteractor(
  private val melsaLioRepository: AuthService,
  private val logger: Logger,
  private val buildConfig: AppBuildConfig,
  private val tokenManager: TokenStorage,
  private val refreshTokenHandler: VerificationCodeGateway,
) {

  /**
   * Отправляет код авторизации на бек
   *
   * @param authorizationCode код, полученный от MTS после авторизации
   */
  suspend fun exchangeAuthorizationCode(authorizationCode: String): ApiResult<Unit> {
    return melsaLioRepository.sendAuthorizationCode(authorizationCode)
  }

  suspend fun logAuthError(message: String?) {
    // A null message shows as the word null in the text but is passed as an empty string in the
    // second argument.
    logger.createErrorLog("Something went during auth with message: $message", message.orEmpty())
      .withType("auth")
      .send()
  }

  suspend fun logAuthStart(authProvider: AuthMethodConfig.AuthProvider, phone: String) {

    // As an expression with no else branch, this when compiles only while these three cases cover
    // every provider.
    val authAction = when (authProvider) {
      AuthMethodConfig.AuthProvider.MTS_ID -> "start_auth_mts_id"
      AuthMethodConfig.AuthProvider.LIBVERIFY -> "start_auth_libverify"
      AuthMethodConfig.AuthProvider.SMS -> "start_auth_sms_provider"
    }

    logger.createInfoLog("Phone number verified and auth successfully initialized")
      .withAction(authAction)
      .withType("auth")
      .withField("phone_number", phone)
      .send()
  }

  /**
   * Авторизация через код авторизации (MTS ID)
   *
   * @param authorizationCode код, полученный от MTS после авторизации
   * @param phoneNumber номер телефона
   */
  suspend fun authorizeByCode(authorizationCode: String?, phoneNumber: String?): MelsaLioResult {
    return when (val result = melsaLioRepository.loginWithSocial(phoneNumber, authorizationCode)) {
      is ApiResult.ApiResultSuccess -> {
        val data = result.data

        // A missing phone or auto code becomes an empty string, so the password login still runs
        // with empty credentials.
        val phone = data.phoneNumber.orEmpty()
        val autoCode = data.autoCode.orEmpty()
        val clientSecret = buildConfig.clientSecret
        val clientId = buildConfig.clientId

        when (
          val authResult = melsaLioRepository.loginWithPassword(
            username = phone,
            password = autoCode,
            clientId = clientId,
            clientSecret = clientSecret,
          )
        ) {
          is ApiResult.ApiResultSuccess -> {
            val authData = authResult.data

            val refreshToken = authData.refreshToken
            val token = authData.token
            // Tokens are saved only when both are present; the expiry is still passed on and
            // Success still returned either way.
            if (refreshToken != null && token != null) {
              tokenManager.saveTokens(token, refreshToken)
            }
            refreshTokenHandler.sendCode(authData.expiresIn)
            MelsaLioResult.Success(phone)
          }

          is ApiResult.ApiResultError -> {
            MelsaLioResult.Error(
              message = authResult.message,
              statusCode = authResult.statusCode,
            )
          }
        }
      }

      is ApiResult.ApiResultError -> {
        MelsaLioResult.Error(
          message = result.message,
          statusCode = result.statusCode,
        )
      }
    }
  }
}
