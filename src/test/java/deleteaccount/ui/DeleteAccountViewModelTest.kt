/*
 * Checks DeleteAccountViewModel against a session storage whose getCulture answers with a phone
 * number, and a profile repository whose deleteAccount succeeds. A code that does not match the
 * number's last four digits gives a toast effect and, once loading ends, a state that clears the
 * code, with no deleteAccount call. The matching code leads to deletion, a close call and the
 * end-session effect.
 */
package deleteaccount.ui

import api.result.ApiResult
import app.config.UserSessionStorage
import app.payment.ui3.PaymentView
import app.profile.api.ProfileRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.Fakes

/** The account is deleted only with the last four digits of the phone, then the session ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeleteAccountViewModelTest {

    @Test
    fun wrongCodeKeepsTheAccountAndTheRightOneDeletesItAndEndsTheSession() = runBlocking {
        val fakes = Fakes()
        val viewModel = DeleteAccountViewModel(
            RuntimeEnvironment.getApplication(),
            fakes.fake<UserSessionStorage>("getCulture" to "+7 (912) 345-67-89"),
            fakes.fake<ProfileRepository2>("deleteAccount" to ApiResult.ApiResultSuccess(Unit)),
            fakes.fake(),
            fakes.fake<PaymentView>(),
        )

        viewModel.handleEvent(DeleteAccountEvent.OnDeleteAccount("1234"))
        // 1234 differs from 6789, the last four digits of +7 (912) 345-67-89, so this first side
        // effect is expected to be the toast.
        val toast = withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
        assertTrue(toast is DeleteAccountEffect.OnShowToast)
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.isNeedClearCode && !it.isLoading } }
        assertFalse("deleteAccount()" in fakes.calls)

        viewModel.handleEvent(DeleteAccountEvent.OnDeleteAccount("6789"))
        assertEquals(DeleteAccountEffect.OnEndSession, withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
        assertTrue("deleteAccount()" in fakes.calls && "close()" in fakes.calls)
    }
}
