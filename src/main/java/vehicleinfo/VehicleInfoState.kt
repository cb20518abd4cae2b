/*
 * Immutable snapshot of the vehicle info screen; every field has a default, so VehicleInfoState()
 * gives an empty state.
 */
package vehicleinfo

import androidx.compose.ui.graphics.Color
import payment.enums.RenderQuality
import uikit.theme.AppTheme
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.LockType
import ui.vehicle.VehicleStatus

/**
 * textColor's default is read from AppTheme.current each time an instance is built without a
 * color, while copy() keeps the existing value.
 */
data class VehicleInfoState(
    val charge: ChargeResponse.ChargeStatus? = null,
    val transportIdentifier: String? = null,

    val isWaiting: Boolean = false,

    val batteryState: RenderQuality? = null,
    val vehicleNumber: String = "",
    val vehicleStatus: VehicleStatus? = null,
    val status: WebsocketActivity.ActivityStatus? = null,

    val lockType: LockType? = null,
    val lockCode: String? = null,
    val isLocked: Boolean = false,

    val transportType: WebsocketActivity.TransportType? = null,
    val bonuses: String? = null,

    val textColor: Color = AppTheme.current.colors.primaryText,

    val emojiId: Int? = null,
)
