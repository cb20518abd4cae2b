/*
 * Sealed event type whose single case carries a selected SollaTra map marker.
 */
package ru.altavan.feature_main_screen.get_pb_sheet.api.entity

import ru.altavan.feature_main_screen.map.api.entity.MapMarker

sealed class PbSheetExternalEvent {

    data class OnSelectSollaTra(val marker: MapMarker.SollaTra) : PbSheetExternalEvent()
}
