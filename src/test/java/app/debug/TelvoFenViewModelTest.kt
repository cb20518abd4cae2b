/*
 * Checks TelvoFenViewModel's toggle refresh. AppPreferences is a proxy backed by the saved map,
 * and TelvoFenRepository records each server it is asked for. The view model first reads the
 * server url from preferences. UpdateTogglesClicked then fetches from that server, and of the two
 * toggles returned, only the one with id "2" may reach the state.
 */
package app.debug

import app.data.AppPreferences
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_datastore.api.entity.TestToggle
import ru.altavan.core_flagr.api.TelvoFenRepository
import ru.altavan.core_flagr.api.entity.TelvoFenConfig

/** The debug menu's rule for the toggles a server gives (from the start: DebugMenuTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelvoFenViewModelTest {

    /** The settings the debug menu reads and writes, held in memory. */
    private val saved = mutableMapOf<String, Any?>(
        "getDebugServerUrl" to "dev.server",
        "getTelvoFen" to listOf(TestToggle("1", "scooter_map", false, "Map", "New map", emptyMap())),
    )

    /**
     * Each getter reads saved under its own method name, and each save writes under the matching
     * getter's key, so later reads return what was saved. Any other member throws
     * UnsupportedOperationException.
     */
    private val preferences = Proxy.newProxyInstance(
        AppPreferences::class.java.classLoader, arrayOf(AppPreferences::class.java),
    ) { _, method, args ->
        when (method.name) {
            "getDebugServerUrl", "getTelvoFen" -> saved[method.name]
            "saveDebugServerUrl" -> { saved["getDebugServerUrl"] = args[0]; Unit }
            "saveTelvoFen" -> { saved["getTelvoFen"] = args[0]; Unit }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AppPreferences

    private val requestedServers = mutableListOf<String>()

    /**
     * Records every server it is asked for and returns two toggles: one with id "2", and one whose
     * id and texts are null.
     */
    private val telvoFenRepository = object : TelvoFenRepository {
        override suspend fun getTelvoFen(server: String): TelvoFenConfig {
            requestedServers += server
            return TelvoFenConfig(
                listOf(
                    TelvoFenConfig.Toggle("2", "parking_photo", true, "Photo", "Parking photo", emptyMap()),
                    TelvoFenConfig.Toggle(null, "no_id", true, null, null, null),
                ),
            )
        }
    }

    /** Rule: the toggles a server gives without an id cannot be switched, so they are left out. */
    @Test
    fun togglesWithoutAnIdAreLeftOut() = runBlocking {
        val viewModel = TelvoFenViewModel(telvoFenRepository, preferences)
        val state = viewModel.container.stateFlow
        // Waits until the server url read from preferences is in the state before clicking.
        withTimeout(5_000) { state.first { it.serverUrl == "dev.server" } }
        viewModel.handleEvent(DebugMenuEvent.UpdateTogglesClicked)
        // A first toggle with id "2" marks the fetched list, since the saved list's first toggle
        // has id "1".
        val loaded = withTimeout(5_000) { state.first { !it.isLoading && it.toggles.firstOrNull()?.id == "2" } }
        // Exactly one request is made, to the saved server url.
        assertEquals(listOf("dev.server"), requestedServers)
        // The no_id toggle with its null id is dropped. Only the kept toggle's featureName,
        // "Parking photo", remains.
        assertEquals(listOf("Parking photo"), loaded.toggles.map { it.featureName })
    }
}
