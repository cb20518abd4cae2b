/*
 * Implements TariffSelectionListener by rendering TariffsCarousel and passing each argument on
 * under a different parameter name: showDetails becomes isSolteTiaBought, showTitle
 * selectOnChange, searchRadius selectedIndex and isFakePromotion isLoading.
 */
package tariffs.ordering

import androidx.compose.runtime.Composable
import app.sorting.TariffSelectionListener
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle
import tariff.state.TariffsCarousel

class TariffsCarouselImpl(): TariffSelectionListener {

    @Composable
    override fun openTariffSelection(
        vehicle: Vehicle?,
        showDetails: Boolean,
        showTitle: Boolean,
        searchRadius: Int,
        onClick: (TariffModel) -> Unit,
        isFakePromotion: Boolean
    ) {
        TariffsCarousel(
            vehicle = vehicle,
            isSolteTiaBought = showDetails,
            selectOnChange = showTitle,
            selectedIndex = searchRadius,
            onClick = onClick,
            isLoading = isFakePromotion
        )
    }
}
