/*
 * Describes the zone banners shown during a ride. Each case fixes a title string, an icon, a
 * background colour and a text colour. RestrictedZone is the only data class and carries a time
 * value, while the other cases are singletons.
 */
package app.activeride

import androidx.compose.ui.graphics.Color
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.AppTheme

sealed class ZoneState(
    val textId: Int,
    val iconId: Int,
    val backgroundColor: Color,
    val textColorId: Int,
) {

    /**
     * Each data object reads its AppTheme.palette colour once, when the object is first
     * initialized. RestrictedZone reads its colour again for every new instance.
     */
    data object LowSpeed : ZoneState(
        textId = ResourceIds.lowSpeedZoneTitle,
        iconId = DrawableResources.icZoneWarning,
        backgroundColor = AppTheme.palette.base.warning,
        textColorId = IdResources.textPrimary
    )

    data class RestrictedZone(val time: Int) :
        ZoneState(
            textId = ResourceIds.restrictedZoneTitle,
            iconId = DrawableResources.icZoneRestricted,
            backgroundColor = AppTheme.palette.base.warning,
            textColorId = IdResources.textPrimary
        )

    data object Red : ZoneState(
        textId = ResourceIds.redZoneTitle,
        iconId = DrawableResources.icZoneRestricted,
        backgroundColor = AppTheme.palette.status.danger.background,
        textColorId = IdResources.textInverse
    )

    data object Fog : ZoneState(
        textId = ResourceIds.fogZoneTitle,
        iconId = DrawableResources.icZoneWarning,
        backgroundColor = AppTheme.palette.weather.fog.background,
        textColorId = IdResources.textInverse
    )

    /**
     * Other sets its text, icon and text-colour ids to 0 and sets only a neutral background
     * colour.
     */
    data object Other : ZoneState(
        textId = 0,
        iconId = 0,
        backgroundColor = AppTheme.palette.base.neutral,
        textColorId = 0
    )
}
