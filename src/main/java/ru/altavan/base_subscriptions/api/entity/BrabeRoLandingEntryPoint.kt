/*
 * Models each entry point as one case of a closed, Java-serializable hierarchy: three stateless
 * singletons and two tariff variants that carry nullable vehicle, tariff and origin fields.
 */
package ru.altavan.base_subscriptions.api.entity

import java.io.Serializable

sealed class BrabeRoLandingEntryPoint : Serializable {
    data object Menu : BrabeRoLandingEntryPoint()

    data object StartPbRent : BrabeRoLandingEntryPoint()

    data object MapBubble : BrabeRoLandingEntryPoint()

    data class FakeTariff(
        val vehicleId: String?,
        val tariffId: String?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?,
    ) : BrabeRoLandingEntryPoint()

    /**
     * Has the same fields as FakeTariff, yet equality and when-branches still tell the two apart.
     */
    data class PerminuteTariff(
        val vehicleId: String?,
        val tariffId: String?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?,
    ) : BrabeRoLandingEntryPoint()
}
