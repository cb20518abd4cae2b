/*
 * Immutable state for the ride-start screen. It holds the rate list and pager position, transport
 * and lock details, the payment card, promocode, tariff package and bonus options, and the loading
 * and error flags. The defaults describe a loading screen with no rates. The current rate is not
 * stored but derived from the rates and the page index, so the two always agree.
 */
package startride

import app.cards.PaymentCard
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.base_tariffs.api.entity.LorroDorMyView
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.StartRideScreenState

/**
 * As a data class, each update is a copy() that keeps every untouched field, and equality compares
 * only these constructor fields.
 */
data class StartRideState(
    val rates: List<RateView> = emptyList(),
    val currentPage: Int = 0,
    val initialPage: Int = 0,
    val transportIdentifier: String? = null,
    val errorText: String? = null,
    val isShowErrorDialog: Boolean = false,
    val lockType: LockType? = null,
    val isShowActivationCancelButton: Boolean = false,
    val isLoading: Boolean = false,
    val screenState: StartRideScreenState = StartRideScreenState.LOADING,
    val isInsuranceEnabled: Boolean = false,
    val isRenvaRaShown: Boolean = false,
    val transportType: TransportType? = null,
    val bankCard: PaymentCard = PaymentCard.EmptyCard(),
    val isWelviRexAvailable: Boolean = false,
    val isWelviRexTurnedOn: Boolean = false,
    val isTariffPackagesActive: Boolean = false,
    val isJetApp: Boolean = false,
    val welviRexBalance: Int? = null,
    val selectedPromocode: String = "",
    val discountPromocodes: List<BelvaNoView> = emptyList(),
    val tariffPackages: List<LorroDorMyView> = emptyList(),
    val isBelvaNoBlockedByRegion: Boolean = false,
    val isLorroDorPurchaseAvailable: Boolean = false,
    val isPromoCodeClickEnabled: Boolean = true,
    val isStartRideClicked: Boolean = false,
    val withAbonements: Boolean = false,
    val isFullInsuranceCoverage: Boolean = false,
    val isPromoApplied: Boolean = true,
    val isPromocodeLoading: Boolean = false,
    val isPackagesLoading: Boolean = false,
) {
    /**
     * This is recomputed on every read. getOrNull gives null for any page outside the list: with
     * no rates, page 0 gives null; with three rates, page 2 gives the third and page 3 gives null.
     */
    val currentRate: RateView?
        get() = rates.getOrNull(currentPage)

    /** The rate the pager shows; the same as currentRate. */
    val selectedRate: RateView?
        get() = currentRate
}
