package tariff.state

import ru.altavan.base_transport.api.entity.Vehicle

sealed class TariffEvent {
    /**
     * isSolteTiaBought travels with the fetch request so the result can depend on it.
     */
    data class OnFetchTariffs(val vehicle: Vehicle, val isSolteTiaBought: Boolean) : TariffEvent()
    data class OnTariffClicked(val index: Int, val tariffName: String) : TariffEvent()
}
