package app.debug

import app.data.AppPreferences
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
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

/** Job 14.2: the debug menu overrides the test toggles and the server URL, saves them and restarts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelvoFenViewModelTest {

    /** The settings the debug menu reads and writes, held in memory. */
    private val saved = mutableMapOf<String, Any?>(
        "getDebugServerUrl" to "dev.server",
        "getTelvoFen" to listOf(TestToggle("1", "scooter_map", false, "Map", "New map", emptyMap())),
    )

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

    @Test
    fun togglesAndServerAreEditedThenSavedOnApplyAndClearedOnReset() = runBlocking {
        val viewModel = TelvoFenViewModel(telvoFenRepository, preferences)
        val state = viewModel.container.stateFlow
        withTimeout(5_000) { state.first { it.serverUrl == "dev.server" } }
        assertEquals(listOf("scooter_map"), state.value.toggles.map { it.key })

        viewModel.handleEvent(DebugMenuEvent.TurnOnClicked("1"))
        withTimeout(5_000) { state.first { it.toggles.single().enabled } }

        viewModel.handleEvent(DebugMenuEvent.CustomServerUrlClicked)
        viewModel.handleEvent(DebugMenuEvent.CustomServerUrlChanged("stage.server"))
        viewModel.handleEvent(DebugMenuEvent.UpdateTogglesClicked)
        // A toggle without an id cannot be switched, so only the one with an id is shown.
        val loaded = withTimeout(5_000) { state.first { !it.isLoading && it.toggles.firstOrNull()?.id == "2" } }
        assertEquals(listOf("stage.server"), requestedServers)
        assertEquals(listOf("Parking photo"), loaded.toggles.map { it.featureName })
        assertEquals(true, loaded.isCustomServer)

        viewModel.handleEvent(DebugMenuEvent.ApplySettingsClicked)
        val effects = withTimeout(5_000) { viewModel.container.sideEffectFlow.take(2).toList() }
        assertEquals(listOf(DebugMenuEffect.ClearFocus, DebugMenuEffect.Restart), effects)
        assertEquals("stage.server", saved["getDebugServerUrl"])
        assertEquals(listOf("parking_photo"), (saved["getTelvoFen"] as List<*>).map { (it as TestToggle).key })

        viewModel.handleEvent(DebugMenuEvent.ResetSettingsClicked)
        assertEquals(DebugMenuEffect.Restart, withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
        assertEquals(null, saved["getDebugServerUrl"])
        assertEquals(emptyList<TestToggle>(), saved["getTelvoFen"])
    }
}
