/*
 * Holds the state for the detail-cost sheet and turns its two user events into side effects. At
 * creation, the DetailCost passed in is copied into state once, together with a colour chosen from
 * its tariff type. Later taps emit CloseSheet or ShowLorroDorSheet, which the screen carries out.
 */
package detailcost

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.tariffsheet.TariffSheetEvent
import ui.tariffsheet.DetailCostState
import ui.tariffsheet.TariffSheetAction
import ui.base.MviViewModel
import ru.altavan.base_tariffs.api.entity.TariffModel.TariffType
import ru.altavan.feature_main_screen.active_ride.impl.presentation.detailcost.models.DetailCost
import uikit.theme.AppTheme

class DetailCostViewModel(
    private val detailCost: DetailCost
) : MviViewModel<DetailCostState, TariffSheetAction, TariffSheetEvent>(
    initialState = DetailCostState(),
) {
    init {
        viewModelScope.launch {
            updateState {
                it.copy(
                    detailCost = this@DetailCostViewModel.detailCost,
                    tariffColor = getTariffRate(this@DetailCostViewModel.detailCost.tariffType)
                )
            }
        }
    }

    /**
     * Only FIXED and DAILY_PASS get the secondary accent colour; PERMINUTE, FIXED_HOURLY,
     * MINUTE_PACKAGES and any other type use the per-minute tariff colour.
     */
    private fun getTariffRate(tariffType: TariffType): Color {
        return when (tariffType) {
            TariffType.PERMINUTE -> AppTheme.colors.tariffColors.perMinute
            TariffType.FIXED -> AppTheme.colors.accent.secondary.main
            TariffType.FIXED_HOURLY -> AppTheme.colors.tariffColors.perMinute
            TariffType.DAILY_PASS -> AppTheme.colors.accent.secondary.main
            TariffType.MINUTE_PACKAGES -> AppTheme.colors.tariffColors.perMinute
            else -> AppTheme.colors.tariffColors.perMinute
        }
    }

    /**
     * The LorroDor sheet needs the city, order and vendor of this cost, all read from the
     * constructor's DetailCost.
     */
    private fun openLorroDor() {
        viewModelScope.launch {
            emitSideEffect(
                TariffSheetAction.ShowLorroDorSheet(
                    cityId = detailCost.cityId,
                    orderId = detailCost.orderId,
                    vendorId = detailCost.vendorId
                )
            )
        }
    }

    private fun closeScreen() {
        viewModelScope.launch {
            emitSideEffect(TariffSheetAction.CloseSheet)
        }
    }

    /**
     * Each event only launches a side effect; neither changes state.
     */
    override fun handleEvent(event: TariffSheetEvent) {
        when (event) {
            TariffSheetEvent.OnBuyMorePackagesClicked -> openLorroDor()
            TariffSheetEvent.OnCloseButtonClick -> closeScreen()
        }
    }
}
