/*
 * Sealed tariff events; the only case carries the clicked TariffModel.
 */
package app.bottombar

import ru.altavan.base_tariffs.api.entity.TariffModel

sealed class TariffEvent {
    data class OnTariffClicked(
        val tariffModel: TariffModel
    ) : TariffEvent()
}
