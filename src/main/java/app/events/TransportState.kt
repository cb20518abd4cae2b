package app.events

import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.feature_main_screen.ixletor.impl.entity.VehicleView
import transport.sheet.view.RideOption

/**
 * Immutable sheet state; every change goes through copy, so defaults describe the first render:
 * loading with tariffs visible, no vehicle, no ride option in progress, and CyviRio sync still
 * pending.
 */
data class TransportState(
    val isTariffsVisible: Boolean = true,
    val isLoading: Boolean = true,
    val isShownRealBattery: Boolean = false,
    val vehicleModel: Vehicle? = null,
    val vehicle: VehicleView? = null,
    val balance: String? = null,
    val isTariffsLoading: Boolean = false,
    val referralCode: String = "",
    val isSolteTiaBought: Boolean = false,
    val minutePackagePurchaseCount: Int = 0,
    val hasActiveSubscription: Boolean = false,
    val isPddTestButtonShown: Boolean = false,
    val loadingButton: RideOption = RideOption.None,
    val alertTextResId: Int? = null,
    val isCyviRioWarningFringeShown: Boolean = false,
    val isCyviRioInfoFringeShown: Boolean = false,
    val lastClickedTariffModel: TariffModel? = null,
    val isNeedToSyncCyviRio: Boolean = true,
)
