package app.debug

import ru.altavan.core_datastore.api.entity.TestToggle

/** The debug menu: the servers to pick from, the chosen URL and the test toggles loaded for it. */
data class DebugMenuState(
    val servers: List<String> = emptyList(),
    val serverUrl: String = "",
    val isCustomServer: Boolean = false,
    val toggles: List<TestToggle> = emptyList(),
    val isLoading: Boolean = false,
)
