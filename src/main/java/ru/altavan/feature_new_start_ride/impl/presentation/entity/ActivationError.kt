/*
 * Models each way starting a ride can fail as a fixed set made of an optional subtitle resource,
 * an optional title and one or two buttons. Each subclass passes its subtitle and buttons to the
 * sealed base constructor, so a caller can render any error from the base properties without
 * checking its type. Every case except Default takes its title from the caller, while Default
 * keeps the base title of null.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import resources.ResourceIds

sealed class ActivationError(
    val subtitleResource: Int? = null,
    open val title: String? = null,
    val primaryButton: Button,
    val secondaryButton: Button? = null
) {
    /**
     * Each button holds only the resource id of its label, so code that handles a press must
     * branch on the enum constant itself.
     */
    enum class Button(val textResource: Int) {
        Close(ResourceIds.closeButton),
        ScanQr(ResourceIds.scanQrButton),
        ReturnToMap(ResourceIds.returnToMapButton),
        ToActiveRents(ResourceIds.toActiveRentsButton),
        ChangePaymentMethod(ResourceIds.changePaymentMethodButton),
        WithOutPromoCode(ResourceIds.withoutPromoCodeButton),
        ToSupport(ResourceIds.toSupportButton),
        TryAgain(ResourceIds.tryAgainButton)
    }

    /**
     * Unchecked and TooManyRequests set no subtitle and only a Close button, so the title is their
     * only message text.
     */
    data class Unchecked(override val title: String?) :
        ActivationError(
            primaryButton = Button.Close
        )
    data class MaxActivityLimit(override val title: String?) : ActivationError(
        subtitleResource = ResourceIds.maxActivityLimitSubtitle,
        primaryButton = Button.ToActiveRents,
        secondaryButton = Button.Close
    )
    data class TooManyRequests(override val title: String?) :
        ActivationError(
            primaryButton = Button.Close,
            secondaryButton = null
        )
    data class PromoCodeCantBeApplied(override val title: String?) : ActivationError(
        primaryButton = Button.WithOutPromoCode,
        secondaryButton = Button.Close
    )
    data class AlreadyBooked(override val title: String?) : ActivationError(
        subtitleResource = ResourceIds.alreadyBookedSubtitle,
        primaryButton = Button.ReturnToMap,
        secondaryButton = Button.Close
    )
    /**
     * TariffNotFound has the same subtitle and buttons as Default but keeps a title supplied by
     * the caller.
     */
    data class TariffNotFound(override val title: String?) : ActivationError(
        subtitleResource = ResourceIds.defaultErrorSubtitle,
        primaryButton = Button.TryAgain,
        secondaryButton = Button.Close
    )
    data class NotEnoughMoney(override val title: String?) :
        ActivationError(primaryButton = Button.ChangePaymentMethod, secondaryButton = Button.Close)
    data class AccountBlocked(override val title: String?) : ActivationError(
        subtitleResource = ResourceIds.accountBlockedSubtitle,
        primaryButton = Button.ToSupport,
        secondaryButton = Button.Close
    )
    data object Default : ActivationError(
        subtitleResource = ResourceIds.defaultErrorSubtitle,
        primaryButton = Button.TryAgain,
        secondaryButton = Button.Close
    )
    /**
     * DistanceIsTooFar and GeoProblems have the same subtitle and buttons and differ only by type
     * and title.
     */
    data class DistanceIsTooFar(override val title: String?) : ActivationError(
        subtitleResource = ResourceIds.distanceTooFarSubtitle,
        primaryButton = Button.ScanQr,
        secondaryButton = Button.Close
    )
    data class GeoProblems(override val title: String?) : ActivationError(
        subtitleResource = ResourceIds.distanceTooFarSubtitle,
        primaryButton = Button.ScanQr,
        secondaryButton = Button.Close
    )
}
