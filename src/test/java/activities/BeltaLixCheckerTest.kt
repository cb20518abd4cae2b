/*
 * Checks that with the multi-rent flag off, the rent limit comes from the app's settings, which
 * store the last value the backend sent with the rides. Loading the rides through
 * OrderingRepositoryImpl against a signed-in backend writes that limit. The backend is stopped
 * before anything is read, so the later reads come from the settings alone. The test then checks
 * the loaded count and which ride counts the checker allows.
 */
package activities

import app.settings.SettingsDataStore
import app.settings.SettingsRepository
import beltalix.limit.BeltaLixLimitProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.BeltaLixConfig
import ru.altavan.data_ordering.impl.OrderingRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** Rule: with the multi-rent flag off, the rent limit is the one the backend (stand-in) last sent with the rides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BeltaLixCheckerTest {

    @Test
    fun withTheFlagOffTheBackendsRentLimitDecides() = runBlocking {
        val fakes = Fakes()
        val app = RuntimeEnvironment.getApplication()
        // The settings are built over the Robolectric application, so they stay in place after the
        // backend is stopped.
        val settings = SettingsRepository(app, SettingsDataStore(app), Dispatchers.IO)
        val signedIn = SignedInBackend(fakes)
        try {
            // Loading the rides stores the backend's limit (3) in the app's settings.
            OrderingRepositoryImpl(signedIn.httpClient, signedIn.endpoints, Dispatchers.IO, settings, signedIn.flags).getActivities()
        } finally {
            // The backend is stopped in finally, even if loading the rides fails.
            signedIn.stop()
        }
        // BeltaLixConfig(false) turns the multi-rent flag off, so the stored limit decides.
        val flagOff = fakes.fake<FlagrConfigRepository>("getBeltaLixConfig" to BeltaLixConfig(false))

        assertEquals(3, BeltaLixLimitProvider(flagOff, settings).loadCount())
        // With a stored limit of 3, counts 0 to 3 are expected to give false, true, true, false; a
        // new checker is built for each count.
        assertEquals(listOf(false, true, true, false), (0..3).map { BeltaLixChecker(flagOff, settings).isBeltaLixAllowed(it) })
    }
}
