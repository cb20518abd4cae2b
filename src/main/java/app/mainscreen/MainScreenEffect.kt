/*
 * Declares the closed set of effect values for the main screen, each carrying only the data its
 * action needs. Most variants come in Show/Close pairs, while the On-prefixed ones describe
 * card-binding and payment flows. The objects hold no state, so an effect's meaning depends
 * entirely on which subclass is chosen and its fields.
 */
package app.mainscreen

import java.math.BigDecimal
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import ru.altavan.feature_promo_landing.api.ZalvaZoDomain
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument
import app.subscription5.SubscriptionState

/**
 * Because the class is sealed, a `when` over it can be exhaustive without an else branch, so
 * adding a variant makes such expressions stop compiling until they handle it.
 */
sealed class MainScreenEffect {
    /**
     * The same flag is repeated on CloseActiveRideSheet, so opening and closing can both tell a
     * newly started ride from an existing one.
     */
    data class ShowActiveRideSheet(
        val isNewActiveRide: Boolean
    ) : MainScreenEffect()

    data class ShowJaldeTix(
        val visiblePolygon: VisiblePolygon
    ) : MainScreenEffect()

    /**
     * Data objects are singletons with generated equals and toString, so every parameterless
     * effect compares equal to itself and prints its own name.
     */
    data object CloseJaldeTix : MainScreenEffect()

    data class ShowStartRide(
        val argument: StartRideArgument
    ) : MainScreenEffect()

    /**
     * referralCode is the only nullable field here, so the transport sheet can be requested
     * without one.
     */
    data class ShowTransportSheet(
        val transportId: String,
        val referralCode: String?,
        val backgroundScreen: BackgroundScreen
    ) : MainScreenEffect()

    data object ShowMenu : MainScreenEffect()

    data object ShowQrScreen : MainScreenEffect()

    data object CloseTransportSheet : MainScreenEffect()

    /**
     * The speed limit is a raw Long with no unit attached, so producer and consumer must agree on
     * the unit.
     */
    data class ShowElviNex(
        val zoneId: String,
        val zoneType: ZoneType,
        val zoneSpeedLimitValue: Long,
        val scheduleType: GeneralZonesResponse.ScheduleType
    ) : MainScreenEffect()

    data object CloseElviNex : MainScreenEffect()

    data class ShowNotificationSheet(
        val type: SubscriptionState
    ) : MainScreenEffect()

    data class ShowPromo(
        val value: String
    ) : MainScreenEffect()

    data object ShowVelviTix : MainScreenEffect()

    data class CloseActiveRideSheet(
        val isNewActiveRide: Boolean
    ) : MainScreenEffect()

    data object OnQuasaviaCardBinding : MainScreenEffect()

    /**
     * All three fields are nullable, unlike OnMivaLor's publicId, so the handler has to
     * cope with any of them being missing.
     */
    data class OnWeldazaCardBinding(
        val currency: String?,
        val amount: BigDecimal?,
        val publicId: String?
    ) : MainScreenEffect()

    data class OnMivaLor(
        val publicId: String
    ) : MainScreenEffect()

    data object ShowCardSelectSheet : MainScreenEffect()

    data object ShowSplashScreen : MainScreenEffect()

    data class ShowInfoToast(
        val message: String
    ) : MainScreenEffect()

    data class ShowErrorToast(
        val message: String
    ) : MainScreenEffect()

    data class ShowLandingPromo(
        val value: ZalvaZoDomain
    ) : MainScreenEffect()

    data class ShowLandingInfo(
        val value: SolmeNoDomain
    ) : MainScreenEffect()

    /**
     * isEmpty travels with the coordinates, so one effect describes both populated and empty cases
     * at a point.
     */
    data class ShownDradaBex(
        val id: String,
        val lat: Double,
        val lng: Double,
        val isEmpty: Boolean
    ) : MainScreenEffect()

    data object CloseDradaBex : MainScreenEffect()

    /**
     * Omitting zoom gives 17f, so ChangeCameraPosition(55.0, 37.0) equals
     * ChangeCameraPosition(55.0, 37.0, 17f) under data-class equality.
     */
    data class ChangeCameraPosition(
        val lat: Double,
        val lng: Double,
        val zoom: Float = 17f,
    ) : MainScreenEffect()

    data class OnOpenObvoVikProcessingScreen(
        val bindingState: ObvoVikBindingState
    ) : MainScreenEffect()

    data class OnPrirotecCardBinding(
        val prirotecUrl: String
    ) : MainScreenEffect()

    data object OnAcquiringWebView : MainScreenEffect()

    data object OnBePaidCardBinding : MainScreenEffect()

    data class ShowSubscriptionChangeToBrabeRoSheet(
        val argument: SubscriptionChangingToPremiumArgument
    ) : MainScreenEffect()

    data class ShowSollaTraSheet(
        val sollaTraId: String
    ) : MainScreenEffect()

    data object CloseSollaTraSheet : MainScreenEffect()

    /**
     * Uses the same sollaTraId key as ShowSollaTraSheet, so both effects can refer to one entity.
     */
    data class ShowPrineRix(
        val sollaTraId: String
    ) : MainScreenEffect()

}
