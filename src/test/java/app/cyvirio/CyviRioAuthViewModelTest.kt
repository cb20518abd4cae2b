/*
 * Tests the login web view flow of CyviRioAuthViewModel. A real CyviRioAuthLinkBuilder reads the
 * auth config from a flagr proxy. A CyviRioAuthApi records each code in codes and answers success
 * with the status each test picks. open sends OnFetchData and polls until requestUrl is non-empty,
 * because the link is built off the main thread. Each test then feeds OnReceivedRequest URIs and
 * idles the main looper before reading state. The tests expect only a URI at the configured
 * redirect that carries a code to reach verifyCode.
 */
package app.cyvirio

import android.net.Uri
import android.os.Looper
import api.result.ApiResult
import app.profile.api.ProfileRepository2
import auth.CyviRioAuthLinkBuilder
import cyvirio.CyviRioAuthApi
import java.lang.reflect.Proxy
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioAuthConfig
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_mos_id_auth.api.entity.CyviRioVerificationResponse
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument

/** The city-ID login page redirects back with a code, which the backend checks to connect the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CyviRioAuthViewModelTest {

    private val codes = mutableListOf<String>()

    /**
     * Returns answer's value for the method name as it is, null included, and ignores the
     * arguments.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * withField returns the same object and send does nothing. The logger proxy returns this
     * object from every member.
     */
    private object Log : Loggable {
        override fun withField(key: String, value: Any): Loggable = this
        override fun send() = Unit
    }

    private val flagr = fake<FlagrConfigRepository> { name ->
        if (name == "getCyviRioAuthConfig") {
            CyviRioAuthConfig("https://login.test/auth", "app", "https://back.test/cb", null, null, "openid", null)
        } else null
    }

    private fun viewModel(status: CyviRioVerificationResponse.Status?) = CyviRioAuthViewModel(
        verificationStage = CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
        isFromLeading = false,
        flagrConfigRepository = flagr,
        appMetricLogger = object : AppMetricLogger {
            override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) = Unit
            override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
        },
        logger = fake<Logger> { Log },
        cyviRioAuthRepository = object : CyviRioAuthApi {
            // The code is recorded before answering, so codes shows which redirects reached
            // verification, and in what order.
            override suspend fun verifyCode(code: String, scheme: String, fromLeading: Boolean): ApiResult<CyviRioVerificationResponse> {
                codes += code
                return ApiResult.ApiResultSuccess(CyviRioVerificationResponse(status))
            }
            override suspend fun logout(): ApiResult<Unit> = ApiResult.ApiResultSuccess(Unit)
        },
        profileInteractor = fake<ProfileRepository2> { null },
        cyviRioUrlInteractor = CyviRioAuthLinkBuilder(flagr),
    )

    /** Opens the login page and waits until its url is built (the link is built off the main thread). */
    private fun CyviRioAuthViewModel.open() {
        handleEvent(CyviRioWebViewAction.OnFetchData)
        // A 5-second wall-clock limit. On timeout the loop simply ends, and the url assertion then
        // fails on an empty string.
        val end = System.currentTimeMillis() + 5_000
        while (state.value.requestUrl.isEmpty() && System.currentTimeMillis() < end) {
            // Each pass runs the results posted to the main looper, then sleeps 10 ms to give the
            // background build time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theRedirectsCodeIsCheckedAndTheAccountConnected() {
        val vm = viewModel(CyviRioVerificationResponse.Status.OK)
        vm.open()
        // Parameters appear in the order client_id, scope, response_type, redirect_uri. The
        // redirect uri is percent-encoded, so ":" becomes %3A and "/" becomes %2F.
        assertEquals(
            "https://login.test/auth?client_id=app&scope=openid&response_type=code&redirect_uri=https%3A%2F%2Fback.test%2Fcb",
            vm.state.value.requestUrl,
        )

        // Pages on the way are not the redirect, so no code is checked for them.
        vm.handleEvent(CyviRioWebViewAction.OnReceivedRequest(Uri.parse("https://login.test/step?code=zzz")))
        // This URI matches the redirect uri, so its code "abc" goes to verification even with the
        // extra state parameter.
        vm.handleEvent(CyviRioWebViewAction.OnReceivedRequest(Uri.parse("https://back.test/cb?code=abc&state=1")))
        // Runs the verification result posted to the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Only "abc" is recorded: the intermediate page's "zzz" never reached verifyCode.
        assertEquals(listOf("abc"), codes)
        assertEquals(CyviRioState.VerificationStatus.Success, vm.state.value.verificationStatus)
    }

    @Test
    fun anAccountThatNeedsVerificationIsToldSo() {
        // verifyCode answers VerificationRequired, and the state must show that status rather than
        // Success.
        val vm = viewModel(CyviRioVerificationResponse.Status.VerificationRequired)
        vm.open()
        vm.handleEvent(CyviRioWebViewAction.OnReceivedRequest(Uri.parse("https://back.test/cb?code=abc")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(CyviRioState.VerificationStatus.VerificationRequired, vm.state.value.verificationStatus)
    }

    /** The login page sends the user back without a code (the user declined): no code is checked and the page stops loading. */
    @Test
    fun aRedirectWithoutACodeChecksNothing() {
        val vm = viewModel(CyviRioVerificationResponse.Status.OK)
        vm.open()
        // The configured redirect, carrying an error parameter and no code.
        vm.handleEvent(CyviRioWebViewAction.OnReceivedRequest(Uri.parse("https://back.test/cb?error=access_denied&state=1")))
        shadowOf(Looper.getMainLooper()).idle()

        // codes is a field of this test instance, so it holds only this test's calls.
        assertEquals(emptyList<String>(), codes)
        assertEquals(null, vm.state.value.verificationStatus)
        assertFalse(vm.state.value.pageIsLoading)
    }
}
