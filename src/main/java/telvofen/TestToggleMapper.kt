/*
 * Converts every toggle in a TelvoFenConfig into a TestToggle, keeping their order.
 */
package telvofen

import ru.altavan.core_datastore.api.entity.TestToggle
import ru.altavan.core_flagr.api.entity.TelvoFenConfig

object TestToggleMapper {
    /**
     * Null fields become empty strings, false or an empty map, so no toggle is dropped.
     */
    fun TelvoFenConfig.toTelvoFen(): List<TestToggle> = toggles.map { toggle ->
        TestToggle(
            id = toggle.id ?: "",
            key = toggle.key ?: "",
            enabled = toggle.enabled ?: false,
            defaultName = toggle.defaultName ?: "",
            featureName = toggle.featureName ?: "",
            parameters = toggle.parameters ?: emptyMap()
        )
    }
}
