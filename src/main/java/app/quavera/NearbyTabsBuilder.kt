/*
 * Builds the tabs from state: a scooter tab first, then a bike tab, each added only for a
 * non-empty list and carrying that list's size.
 */
@file:JvmName("NearbyTabsBuilder")

package app.quavera

import quavera.JaldeTixState
import ru.altavan.core_ui.compose.entity.BaseTab

fun buildTabs(state: JaldeTixState): List<BaseTab> {
    val tabs = mutableListOf<BaseTab>()
    if (state.scooterList.isNotEmpty()) {
        tabs.add(BaseTab.ScooterTab(state.scooterList.size))
    }
    if (state.bikeList.isNotEmpty()) {
        tabs.add(BaseTab.BikeTab(state.bikeList.size))
    }
    return tabs.toList()
}
