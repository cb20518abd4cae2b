/*
 * Checks which verification effect the info view model emits for each deeplink flag. The verify
 * helper builds a new view model for each case, sends Verify and waits until a getProfile call is
 * recorded. It then returns the pending effects, so every case also proves that the profile was
 * requested.
 */
package app.auth.verification

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioDeeplinkConfig
import testutil.Fakes

/** Verify on the info page opens city ID in the browser or in the app, as the flag says, then refreshes the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VerificationInfoViewModelTest {

    private fun Fakes.verify(deepLink: CyviRioDeeplinkConfig?, fromProfile: Boolean): Any? {
        val info = VerificationInfoViewModel(fromProfile, fake<FlagrConfigRepository>("getCyviRioDeeplinkConfig" to deepLink), fake("getProfile" to null))
        info.onEvent(AuthStep.Verify)
        await(info.state) { calls.any { it.startsWith("getProfile") } }
        return pendingEffects(info)
    }

    @Test
    fun theFlagChoosesTheBrowserOrTheAppAndTheProfileIsRefreshed(): Unit = with(Fakes()) {
        // A true flag opens the browser. A null value in the config, or no config at all, opens
        // the app. In each case the effect's boolean matches fromProfile.
        assertEquals(listOf(VerificationEffect.VerifyCyviRioInBrowser(true)), verify(CyviRioDeeplinkConfig(true), fromProfile = true))
        assertEquals(listOf(VerificationEffect.VerifyCyviRio(false)), verify(CyviRioDeeplinkConfig(null), fromProfile = false))
        assertEquals(listOf(VerificationEffect.VerifyCyviRio(true)), verify(null, fromProfile = true))
    }
}
