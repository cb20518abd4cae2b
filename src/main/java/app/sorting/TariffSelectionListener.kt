/*
 * A contract for a composable that opens tariff selection for an optional vehicle. It takes the
 * selected tariff id, several display flags and a callback that receives a TariffModel.
 */
package app.sorting

import androidx.compose.runtime.Composable
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle

interface TariffSelectionListener {

    @Composable
    fun openTariffSelection(
        selectedOption: Vehicle?,
        isSelectTariff: Boolean,
        isShowTariffInfo: Boolean,
        selectedTariffId: Int,
        setShowTariffInfo: (TariffModel) -> Unit,
        showFavoritesButton: Boolean
    )

}
