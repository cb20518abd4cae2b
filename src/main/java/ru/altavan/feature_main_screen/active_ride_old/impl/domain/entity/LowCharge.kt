/*
 * Groups an icon, text, Compose colors and the charge status that together describe a low-charge
 * indicator.
 */
package ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity

import androidx.compose.ui.graphics.Color
import ru.altavan.data_ordering.api.entity.ChargeResponse

data class LowCharge(
    val icon: Int,
    val text: Int,
    val backgroundColor: Color,
    val textColor: Color,
    val chargeStatus: ChargeResponse.ChargeStatus
)
