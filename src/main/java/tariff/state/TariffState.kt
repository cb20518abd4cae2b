/*
 * Holds a loading flag and a tariff list; a default instance is loading with no tariffs.
 */
package tariff.state

import ru.altavan.base_tariffs.api.entity.TariffModel

data class TariffState(
    val isLoading: Boolean = true,
    val tariffs: List<TariffModel> = emptyList()
)
