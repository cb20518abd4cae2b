/*
 * Configures the b_2 payment SDK and starts its card binding flow. initPaySdk hands b_2 a resolved
 * environment and a source that fetches session ids on demand. startCardBinding first requests a
 * session from paymentRepository, then a token from melsaLioRepository, builds init options from
 * both, and passes them to b_2 along with the result launcher. It logs a binding screen metric
 * only once that setup has run. The environment is resolved again on each call, so flag changes
 * take effect.
 */
package obvovik.binding

import app.payment.api.PaymentEvents
import app.screen2.ButtonType
import app.screen2.SyneRelInitOptions
import app.screen2.ObvoVikInitOptions
import app.screen2.ScreenMode
import app.screen2.SessionOptions
import auth.remote.AuthService
import buildinfo.BuildInfo
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import data.payment.PaymentApi
import environment.Environment2
import io.reactivex.Observable
import metrics.AppMetricLogger
import ru.telvolin.paysdk.b_2
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_payment.api.entity.ObvoVikSessionResponse
import payment.model2.ScenarioType
import androidx.activity.result.ActivityResultLauncher

class ObvoVikBindingManager(
    private val paymentRepository: PaymentApi,
    private val melsaLioRepository: AuthService,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger,
    private val configurationRepository: BuildInfo,
) {

    /**
     * Nothing runs until subscription; each subscriber then blocks on a fresh session request and
     * receives that session's sessionId.
     */
    private fun createSessionIdSource(): PaymentEvents = object : PaymentEvents {
        override fun observe(): Observable<String> {
            return Single.fromCallable {
                runBlocking { paymentRepository.getObvoVikSession() as ApiResult.Success<ObvoVikSessionResponse> }
            }
                .toObservable()
                .map { apiResult ->
                    apiResult.data.sessionId
                }
        }
    }

    /**
     * When isActive is false, the result is always Production. When it is true, a null flag config
     * defaults to Production, and only an explicit false selects Test.
     */
    private fun resolveEnvironment() = if (configurationRepository.isActive) {
        val useObvoVikProduction =
            flagrConfigRepository.getObvoVikSdkEnvironmentConfig()?.isProductionEnvironmentEnabled
                ?: true
        if (useObvoVikProduction) {
            Environment2.Production()
        } else {
            Environment2.Test()
        }
    } else {
        Environment2.Production()
    }

    /**
     * The header is hidden and TOP screen mode is used; ssoTokenId may be null when no token was
     * obtained.
     */
    private fun buildPaymentParams(obvoVikSessionId: String, ssoTokenId: String?) =
        ObvoVikInitOptions(
            ssoTokenId = ssoTokenId,
            showHeader = false,
            sessionOptions = SessionOptions(obvoVikSessionId),
            screenMode = ScreenMode.TOP
        )

    /**
     * An error result becomes null, which lets startCardBinding stop early.
     */
    private suspend fun requestSession() =
        paymentRepository.getObvoVikSession().let { apiResult ->
            when (apiResult) {
                is ApiResult.Success -> apiResult.data
                is ApiResult.ApiResultError -> null
            }
        }


    /**
     * Any non-Success result, or a Success with null data, yields null rather than an exception.
     */
    private suspend fun requestMtsIdToken(): String? = melsaLioRepository.getMtsTokens()
        .let{ mtsTokensInfoResult ->
            when(mtsTokensInfoResult) {
                is ApiResult.Success ->  mtsTokensInfoResult.data?.mtsIdToken
                else -> null
            }
        }

    /**
     * The token is fetched first and may be null; serviceToken is passed through unchanged for the
     * PAYMENT_TOKEN_CREATE scenario in full-screen mode.
     */
    suspend fun createPaymentRequest(serviceToken: String?): SyneRelInitOptions {
        val ssoToken = requestMtsIdToken()
        return SyneRelInitOptions(
            serviceToken = serviceToken,
            scenarioType = ScenarioType.PAYMENT_TOKEN_CREATE,
            ssoTokenId = ssoToken,
            addCardValidation = 1,
            showHeader = false,
            buttonType = ButtonType.CONTINUE,
            screenMode = ScreenMode.FULL_SCREEN,
        )
    }
    fun initPaySdk() {
        // The environment is set before the session id source.
        b_2.d(resolveEnvironment())
        b_2.k(createSessionIdSource())
    }

    suspend fun startCardBinding(obvoVikResultLauncher: ActivityResultLauncher<ObvoVikInitOptions>) {
        // A failed request or a null sessionId returns without touching b_2 or logging anything.
        val session = requestSession() ?: return
        val sessionId = session.sessionId ?: return
        val token = requestMtsIdToken()
        b_2.apply {
            b(obvoVikResultLauncher)
            // Re-resolved here, so the current flag value is applied even after initPaySdk.
            d(resolveEnvironment())
            l(1)
            i(buildPaymentParams(sessionId, token))
        }
        // Tags the screen-view event with acquire set to obvovik.
        appMetricLogger.logEvent(
            event = AppMetricEvent.CARD_BINDING_SCREEN_VIEW,
            params = mapOf(
                "acquire" to "obvovik"
            ),
        )
    }
}
