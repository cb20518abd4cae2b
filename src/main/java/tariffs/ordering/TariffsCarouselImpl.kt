package tariffs.ordering

import androidx.compose.runtime.Composable
import app.sorting.TariffSelectionListener
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle
import tariff.state.TariffsCarouselView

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
        // Passes every argument through unchanged, renaming only onClick to onTariffSelected, so
        // the carousel decides what to show.
        TariffsCarouselView.TariffsCarousel(
            vehicle = vehicle,
            showDetails = showDetails,
            showTitle = showTitle,
            searchRadius = searchRadius,
            onTariffSelected = onClick,
            isFakePromotion = isFakePromotion
        )
    }
}
