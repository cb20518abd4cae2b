package app.zones2

import androidx.fragment.app.FragmentManager
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse

/**
 * Interface for launching zone-related screens
 */
interface ZoneScreenLauncher {
    /**
     * Shows the zones sheet through the given FragmentManager; unlike showElviNexIn, it takes no
     * container ID and no zone details.
     */
    fun showZonesSheet(fragmentManager: FragmentManager)

    /**
     * @param fragmentManager FragmentManager for managing fragments
     * @param containerId Container ID where to show the sheet
     * @param zoneId ID of the zone to show details for
     * @param zoneType Type of the zone
     * @param speedLimitValue Speed limit of the zone
     * @param scheduleType Type of schedule for the zone
     */
    fun showElviNexIn(
        fragmentManager: FragmentManager,
        containerId: Int,
        zoneId: String,
        zoneType: ZoneType,
        speedLimitValue: Long,
        scheduleType: GeneralZonesResponse.ScheduleType
    )
}
