/*
 * Checks that the settings repository persists through its data store rather than its own fields.
 * One repository reads the first-run flag, writes the flag, a region code and a version code, and
 * a second repository over the same store must read the written values back.
 */
package app.settings

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsRepositoryTest {

    @Test
    fun firstStartAndRegionWrittenByOneInstanceAreReadByAFreshOne() = runBlocking {
        val application = RuntimeEnvironment.getApplication()
        // One store, as the Koin module shares its singleton SettingsDataStore.
        val store = SettingsDataStore(application)
        // Dispatchers.IO is passed as the repository's dispatcher; runBlocking waits for each call
        // before the next line runs.
        val first = SettingsRepository(application, store, Dispatchers.IO)
        // On an empty store the first-run flag reads true, which is why the write below must flip
        // it to false.
        assertEquals(true, first.getFirstRun())
        first.saveFirstRun(false)
        first.saveLastRegionCode("ulan-ude")
        first.saveVersionCode(42)

        // A new instance sharing the store; if values were kept only in the first instance, these
        // reads would fail.
        val fresh = SettingsRepository(application, store, Dispatchers.IO)
        assertEquals(false, fresh.getFirstRun())
        assertEquals("ulan-ude", fresh.getLastRegionCode())
        assertEquals(42, fresh.getVersionCode())
    }
}
