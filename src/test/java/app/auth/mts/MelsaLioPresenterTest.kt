/*
 * Tests the operator-ID login presenter. A Fakes extension assembles the presenter from a real
 * LoginInteractor and MelsaLioInteractor over fakes keyed by method name. The login config and the
 * backend's answer to the code are the test's inputs. Each test first fetches data, so the
 * presenter builds the authorize URL with a state parameter, and then feeds it a redirect URI.
 * Outcomes are read from the pending effects and from the calls recorded by Fakes. A redirect
 * whose state differs from the page's is expected to cause no login call and no effect.
 */
package app.auth.mts

import android.net.Uri
import api.result.ApiResult
import app.buildinfo.BuildConfig
import auth.LoginInteractor
import auth.MelsaLioInteractor
import auth.OtpRequestViewModel
import auth.remote.AuthService
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.options.MelbeVelMethodUseCase
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioPromotionAvailableFlagConfig
import ru.altavan.core_flagr.api.entity.MelsaLioConfig
import ru.altavan.data_mts_auth.api.entity.AuthResponse
import ru.altavan.data_mts_auth.api.entity.SocialResponse
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import testutil.Fakes

/** The operator-ID login page redirects back with a code, which signs the user in and opens the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MelsaLioPresenterTest {

    /**
     * The client id and callback address here appear later in the page's query and in the redirect
     * URIs the tests send.
     */
    private val config = MelsaLioConfig(
        "https://login.test/authorize", "https://login.test/uuid", "client-1", "https://back.test/cb", listOf("openid phone"), null, 2,
    )

    /** The presenter as AppDiModule builds it, for a known phone; [social] is the backend's answer to the code. */
    private fun Fakes.login(melsaLio: MelsaLioConfig?, social: ApiResult<SocialResponse>): MelsaLioPresenter {
        val app = RuntimeEnvironment.getApplication()
        val build = BuildConfig("1", 1, "id", "secret")
        // Every config other than the login config and the promotion flag answers null, so login
        // relies on its defaults for them.
        val flagr = fake<FlagrConfigRepository>(
            "getMelsaLioConfig" to melsaLio, "getAuthProvider" to null, "getWelviRexRidePaymentConfig" to null,
            "getMelbeVelMethodConfig" to null, "getApsSettings" to null,
            "getCyviRioPromotionAvailableFlagConfig" to CyviRioPromotionAvailableFlagConfig(false, 0),
        )
        // The password login returns tokens at-1 and rt-1, which the success test expects to see
        // saved as saveTokens(at-1,rt-1).
        val auth = fake<AuthService>(
            "loginWithSocial" to social,
            "loginWithPassword" to ApiResult.ApiResultSuccess(
                Gson().fromJson("""{"access_token":"at-1","expires_in":3600,"refresh_token":"rt-1"}""", AuthResponse::class.java)),
        )
        // The profile fetch fails, so sign-in is expected to finish without profile data.
        val profile = fake<app.profile.api.ProfileRepository2>("registerDevice" to null, "getProfile" to ApiResult.ApiResultError(null))
        // The build config's "id" and "secret" are the values expected at the end of the
        // loginWithPassword call.
        val user = LoginInteractor(
            build, fake("isInsuranceAccepted" to false), fake(), fake("loadTransportModels" to ApiResult.ApiResultError(null)),
            flagr, fake(), fake("getMySubscriptions" to ApiResult.ApiResultError(null)), fake(), fake(), fake("getCoordinates" to null),
            profile, app, logger(),
        )
        // The argument's phone "+79123456789" becomes the page's login_hint without the plus sign.
        return MelsaLioPresenter(
            MelsaLioArgument(phoneNumber = "+79123456789"), user, MelsaLioInteractor(auth, logger(), build, fake(), fake()), flagr,
            fake(), MelbeVelMethodUseCase(app, flagr, fake(), fake(), fake()), fake(), logger(), unused(OtpRequestViewModel::class.java), profile,
        )
    }

    /**
     * OnFetchData is expected to set the state's url. The helper waits for it and parses it, so
     * callers can read its query, including the state to echo.
     */
    private fun Fakes.openPage(presenter: MelsaLioPresenter): Uri {
        presenter.handleEvent(AuthAction2.OnFetchData)
        return Uri.parse(await(presenter.state) { it.url != null }.url)
    }

    /**
     * Waits until at least count effects are pending and no request is loading, so no effect that
     * arrives later is missed.
     */
    private fun Fakes.effects(presenter: MelsaLioPresenter, count: Int): Any? {
        await(presenter.state) { (pendingEffects(presenter) as List<*>).size >= count && !it.requestLoading }
        return pendingEffects(presenter)
    }

    @Test
    fun theRedirectsCodeSignsInAndOpensTheMap(): Unit = with(Fakes()) {
        // The social answer carries the phone and smsAutoCode "7777", which are expected to feed
        // the password login.
        val presenter = login(config, ApiResult.ApiResultSuccess(Gson().fromJson("""{"phoneNumber":"+79123456789","smsAutoCode":"7777"}""", SocialResponse::class.java)))
        val page = openPage(presenter)
        // The three query parameters should be client-1, the phone digits without the plus sign,
        // and "code".
        assertEquals(listOf("client-1", "79123456789", "code"), listOf("client_id", "login_hint", "response_type").map { page.getQueryParameter(it) })

        // Echoing the page's state makes the redirect one the presenter should accept.
        presenter.handleEvent(AuthAction2.OnReceivedRequest(Uri.parse("https://back.test/cb?code=abc&login_hint=79123456789&state=${page.getQueryParameter("state")}")))
        assertEquals(listOf(AuthNavigationCommand.ShowMap), effects(presenter, 1))
        // The order is expected to be: the code is exchanged, the returned phone and code sign in,
        // and then the tokens are stored.
        assertEquals(
            listOf("loginWithSocial(79123456789,abc)", "loginWithPassword(+79123456789,7777,id,secret)", "saveTokens(at-1,rt-1)"),
            calls.filter { it.startsWith("login") || it.startsWith("saveTokens") },
        )
    }

    @Test
    fun aRedirectCarryingAnotherStateIsIgnored(): Unit = with(Fakes()) {
        // The social answer should never be requested, so its value does not matter here.
        val presenter = login(config, ApiResult.ApiResultError("unused"))
        openPage(presenter)
        presenter.handleEvent(AuthAction2.OnReceivedRequest(Uri.parse("https://back.test/cb?code=abc&state=forged")))
        // Waits for loading to end before checking that nothing happened.
        await(presenter.state) { !it.requestLoading }
        assertEquals(emptyList<String>(), calls.filter { it.startsWith("login") })
        assertEquals(emptyList<Any>(), pendingEffects(presenter))
    }

    @Test
    fun aRefusedCodeSaysWhyAndFallsBackToPhoneEntry(): Unit = with(Fakes()) {
        // A 400 with a message is expected to show that message, and then fall back to phone
        // entry.
        val presenter = login(config, ApiResult.ApiResultError("Code expired", statusCode = 400))
        val page = openPage(presenter)
        presenter.handleEvent(AuthAction2.OnReceivedRequest(Uri.parse("https://back.test/cb?code=old&state=${page.getQueryParameter("state")}")))
        assertEquals(
            listOf(AuthNavigationCommand.ShowError("Code expired"), AuthNavigationCommand.NavigateToNativeAuth(EnterPhoneArgument())),
            effects(presenter, 2),
        )
    }

    @Test
    fun withoutTheLoginConfigTheUserGoesStraightToPhoneEntry(): Unit = with(Fakes()) {
        // With no config there is no page to build, so url stays null and phone entry is the only
        // effect.
        val presenter = login(null, ApiResult.ApiResultError("unused"))
        presenter.handleEvent(AuthAction2.OnFetchData)
        assertEquals(listOf(AuthNavigationCommand.NavigateToNativeAuth(EnterPhoneArgument())), effects(presenter, 1))
        assertEquals(null, presenter.state.value.url)
    }
}
