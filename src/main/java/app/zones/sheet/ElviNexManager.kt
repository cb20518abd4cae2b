/*
 * Shows a zone bottom sheet in a container given by the caller, replacing any sheet already
 * registered under the shared fragment tag. It also offers a call that just dismisses that sheet.
 */
package app.zones.sheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.zones2.ZoneScreenLauncher
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse

class ElviNexManager : ZoneScreenLauncher {

    /**
     * Despite its name, this only removes the current sheet and shows nothing. When no fragment
     * carries the tag, it does nothing.
     */
    override fun showZonesSheet(fragmentManager: FragmentManager) {
        // Убираем открытую шторку зоны, если она есть
        val fragment = fragmentManager.findFragmentByTag(SHEET_TAG)
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    override fun showElviNexIn(
        fragmentManager: FragmentManager,
        containerId: Int,
        zoneId: String,
        zoneType: ZoneType,
        speedLimitValue: Long,
        scheduleType: GeneralZonesResponse.ScheduleType
    ) {
        // Removal and add are separate asynchronous commits, queued in call order, so the old
        // sheet is gone before the new one appears. Without the removal, two fragments would share
        // the tag, and later lookups would find only one of them.
        val fragment = fragmentManager.findFragmentByTag(SHEET_TAG)
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit()
        }
        fragmentManager.beginTransaction()
            .add(
                containerId,
                ZoneBottomSheetFragment.FragmentProvider.newInstance(
                    zoneId,
                    zoneType,
                    speedLimitValue,
                    scheduleType
                ),
                SHEET_TAG
            )
            .commit()
    }

    private companion object {
        private const val SHEET_TAG = "zone_sheet_tag"
    }
}
