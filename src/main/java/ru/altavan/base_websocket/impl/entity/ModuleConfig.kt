/*
 * Carries the build flavor, Jet or Urent, used to pick a websocket host.
 */
package ru.altavan.base_websocket.impl.entity

data class ModuleConfig(
    val flavor: Flavor,
) {

    sealed class Flavor {
        data object Jet : Flavor()
        data object Urent : Flavor()
    }
}
