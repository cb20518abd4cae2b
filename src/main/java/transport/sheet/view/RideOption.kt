/*
 * A closed set of ride options: five data object cases plus Tariff, the only case that carries
 * data, a privately held TariffModel.
 */
package transport.sheet.view

import ru.altavan.base_tariffs.api.entity.TariffModel

sealed class RideOption {

    data object PddTest : RideOption()

    data object Bonus : RideOption()

    data object Promo : RideOption()

    data object None : RideOption()

    data object Help : RideOption()

    data class Tariff(private val tariffModel: TariffModel) : RideOption()
}
