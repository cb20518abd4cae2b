/*
 * Builds the ordered list of rental tariffs for a vehicle and publishes it into the screen state.
 * A fetch event starts one coroutine that queries subscriptions, daily passes, abonements and
 * minute packages, and treats any non-success result as absent. The results go to the tariff
 * factory for the base list, then minute-package, booking and fake tariffs are inserted at fixed
 * positions. The sorting data source filters the list before it is published. Tap events only send
 * a metric, and only when the tariff order config is enabled.
 */
package tariff.state

import pricing.PricingRepository
import androidx.lifecycle.viewModelScope
import api.entity.response.LorroDorAvailableResponse
import api.entity.response.LorroDorMyResponse
import api.result.ApiResult
import app.sorting.TariffDataSource
import app.sorting.toDisplayString
import app.sorting.toTariffType
import app.tariff3.LorroDorApi
import app.util3.FeatureCheck
import ralvito.SolteTiaRepository
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.data_transport.api.entity.VehicleResponse
import tariff.TariffFactory
import ui.base.MviViewModel

/**
 * Holds a TariffState that changes only through updateState. Every change comes from the load
 * coroutine, which sets loading first and then the final list.
 */
class TariffListViewModel(
    private val tariffRentMapper: TariffFactory,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val lorroDorInteractor: LorroDorApi,
    private val solteTiaInteractor: SolteTiaRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger,
    private val abonementsRepository: PricingRepository,
    private val tariffsSortingManager: TariffDataSource,
): MviViewModel<TariffState, Any, TariffEvent>(TariffState()) {

    override fun onEvent(event: TariffEvent) {
        when (event) {
            is TariffEvent.OnFetchTariffs -> loadTariffs(event.vehicle, event.isSolteTiaBought)
            is TariffEvent.OnTariffClicked -> logTariffTap(event.index, event.tariffName)
        }
    }

    /**
     * Keeps the coroutine of the latest load so that a new fetch can cancel it, and only the
     * newest request reaches updateState.
     */
    private var loadTariffsJob: Job? = null

    private fun loadTariffs(vehicle: Vehicle, isSolteTiaBought: Boolean) {
        // Cancelling first stops a slower earlier load from overwriting the result of a newer
        // vehicle or purchase state.
        loadTariffsJob?.cancel()
        loadTariffsJob = viewModelScope.launch {
            // The loading state is shown only when no tariffs are on screen yet, so a refresh
            // keeps the old list visible until the new one is ready.
            if (currentState.tariffs.isEmpty()) {
                updateState { it.withLoadingState() }
            }

            // An error result fails the safe cast and gives null, so the flow goes on as if the
            // user had no subscription. Only the first subscription in the list is used.
            val subscriptionResponse = (subscriptionInteractor.getUserSubscriptions()
                    as? ApiResult.ApiResultSuccess<List<UserSubscriptionsResponse.Subscription>>)?.data
                .let { body: List<UserSubscriptionsResponse.Subscription>? -> body?.firstOrNull() }

            val solteTiaResponse = solteTiaInteractor.getMyDailyPasses(false)
                    as? ApiResult.ApiResultSuccess<MyDailyPassesResponse.SolteTia>

            // When the abonements flag is off, the repository is not called and the factory gets
            // null.
            val abonementsResponse: CustomerAbonementsResponse? =
                if (flagrConfigRepository.getAbonementsConfig().isEnabled) {
                    (abonementsRepository.getMyCustomerAbonements()
                            as? ApiResult.ApiResultSuccess<CustomerAbonementsResponse>)?.data
                } else null

            val tariffs = tariffRentMapper.buildTariffs(
                rates = vehicle.transport.rate?.entries,
                vehicleSolteTia = vehicle.transport.vehicleSolteTia,
                customerSolteTia = vehicle.transport.customerSolteTia,
                mySolteTia = solteTiaResponse?.data,
                isSolteTiaBought = isSolteTiaBought,
                subscriptionResponse,
                abonementsResponse = abonementsResponse
            )

            // A missing minute-packets config counts as off for both purchasing and own-minutes
            // checks.
            val isLorroDorConfigOn =
                flagrConfigRepository.getMinutePacketsConfig()?.isPurchasingOn ?: false
            val isMyMinutesOn =
                flagrConfigRepository.getMinutePacketsConfig()?.isUsersMinutesOn ?: false
            val cityId = vehicle.transport.cityId
            val lorroDorAvailable =
                if (isLorroDorConfigOn) {
                    lorroDorInteractor.getMinutePassTariff(cityId, forceUpdate = true)
                            as? ApiResult.ApiResultSuccess<LorroDorAvailableResponse>
                } else null

            val tariffPackages = lorroDorAvailable?.data?.entries.orEmpty()
            // The cheapest per-minute price across purchasable packages, or null when no entry has
            // a price. For example, prices 2.5 and 1.9 give 1.9.
            val minimalPackagePrice: BigDecimal? =
                tariffPackages.mapNotNull { it.pricePerMinute?.value }.minOrNull()

            val myTariffPackages =
                if (isMyMinutesOn) {
                    (lorroDorInteractor.getMyTariffPackages(cityId, forceUpdate = true)
                            as? ApiResult.ApiResultSuccess<LorroDorMyResponse>)?.data
                } else null

            // A package with unknown availability still counts as usable here
            val activeMyTariffPackages =
                myTariffPackages?.entries?.filter { it.isAvailableInCurrentCity != false }
                    .orEmpty()
            val myTariffPacketsExists = activeMyTariffPackages.isNotEmpty()
            if (myTariffPacketsExists) {
                // The minute total comes from the whole response, not from the city-filtered list,
                // and falls back to 0. It is passed as text in the pricePerMinute argument.
                val availableMinutes = myTariffPackages?.sumOfAvailableMinutes ?: 0
                // The free check looks at every entry, including packages not usable in the
                // current city.
                val hasFreePacket = myTariffPackages?.entries?.any { it.isFree == true } ?: false
                // The own-packages tariff goes first. Its type is not one that isSelectableTariff
                // matches, so the removeAll below leaves it in place.
                tariffs.add(
                    0,
                    tariffRentMapper.createMyMinutePackagesTariff(
                        pricePerMinute = availableMinutes.toString(),
                        rates = vehicle.transport.rate?.entries,
                        isFree = hasFreePacket,
                        tariffPackagesEntries = lorroDorAvailable?.data?.entries
                    )
                )
                // Own minute packages replace the regular selectable tariffs
                tariffs.removeAll { it.isSelectableTariff() }
            } else if (lorroDorAvailable?.data?.succeeded == true) {
                // This runs only when the user has no usable own packages and the purchase
                // response reports success. With no priced entries, the price text is an empty
                // string.
                tariffs.add(
                    0,
                    tariffRentMapper.createMinutePackagesTariff(
                        minimalPackagePrice?.toDisplayString().orEmpty(),
                        vehicle.transport.rate?.entries?.firstOrNull()
                    ),
                )
            }

            // Vehicles available without GPS get no booking tariff at all.
            val bookingTariff = if (vehicle.transport.state == VehicleResponse.State.AvailableWithoutGps) {
                null
            } else tariffRentMapper.createBookingTariff(
                isBooking = vehicle.transport.status.name == "BOOKING"
            )

            // For a booked vehicle, a new list starts with the booking tariff. Otherwise the
            // booking tariff is appended to the end of the same list instance, so sortedTariff and
            // tariffs are one object in that branch.
            val sortedTariff: ArrayList<TariffModel> = if (vehicle.transport.status.name == "BOOKING") {
                ArrayList<TariffModel>().apply {
                    if (bookingTariff != null){
                        add(bookingTariff)
                    }
                    addAll(tariffs)
                }
            } else {
                bookingTariff?.let { tariffs.add(it) }
                tariffs
            }

            // Each of these order and fake flags is treated as false when its config is missing.
            val isFakeTariffEnabled =
                flagrConfigRepository.getFakeTariffConfig()?.featureEnabled == true
            val isFakeWithMinutes =
                flagrConfigRepository.getTariffOrderConfig()?.isFakeWithMinutesOn ?: false
            val isFakeFirst =
                flagrConfigRepository.getTariffOrderConfig()?.isFakeOnFirstPlace ?: false
            val isSubscriptionActive = subscriptionResponse?.isStatusActive ?: false
            val availableSubscriptions:
                    List<AvailableSubscriptionsResponse.Subscription>? =
                (subscriptionInteractor.getAvailableSubscriptions()
                        as? ApiResult.ApiResultSuccess<List<AvailableSubscriptionsResponse.Subscription>>)?.data

            // The subscription code to look for depends on the service check, and only that code
            // counts as an available offer.
            val subscriptionsType = if (FeatureCheck.isServiceAvailable()) {
                SubscriptionType.PLUS
            } else {
                SubscriptionType.MTS_PRIME
            }

            val hasAvailablePrime = availableSubscriptions
                ?.firstOrNull { it.code == subscriptionsType } != null

            // The fake tariff needs all of these: the flag is on, there is no active subscription,
            // and an offer of the chosen code exists. It also needs either permission to show it
            // alongside minute packages or no own-minute tariff in the list.
            val isFakeTariffNeeded =
                isFakeTariffEnabled && !isSubscriptionActive &&
                        hasAvailablePrime && (isFakeWithMinutes || tariffs.none {
                    it.tariffType == TariffModel.TariffType.MY_MINUTE_PACKAGES
                })

            if (isFakeTariffNeeded) {
                // The fake tariff is built from the vehicle's first per-minute rate, or from null
                // if there is none.
                val fakeRate = vehicle.transport.rate?.entries
                    ?.firstOrNull { it.toTariffType() == TariffModel.TariffType.PERMINUTE }
                val fakeTariff = tariffRentMapper.createFakeTariff(fakeRate)

                val subscriptionOrPerMinute = sortedTariff
                    .indexOfFirst {
                        it.tariffType == TariffModel.TariffType.PERMINUTE ||
                                it.tariffType == TariffModel.TariffType.DAILY_PASS
                    }

                // Position of the fake tariff. With the list [MY_MINUTE_PACKAGES, PERMINUTE,
                // BOOKING], PERMINUTE is at 1, so the fake goes to 2. If neither type is found, it
                // goes to 1, and the first-place flag overrides both.
                val fakeIndex = when {
                    isFakeFirst -> 0
                    subscriptionOrPerMinute >= 0 -> subscriptionOrPerMinute + 1
                    else -> 1
                }
                sortedTariff.add(fakeIndex, fakeTariff)
                // The shown metric is logged on every load that inserts the fake tariff, including
                // repeat loads.
                appMetricLogger.logEvent(AppMetricEvent.SHOWN_BUTTON_PLUS_FAKE)
            }

            // The sorting data source has the last say on which tariffs remain. Publishing also
            // clears the loading flag.
            val actualTariffs = tariffsSortingManager.filterTariffs(sortedTariff)
            updateState { it.withTariffs(actualTariffs) }
        }
    }

    private fun TariffState.withLoadingState(): TariffState =
        copy(isLoading = true)

    private fun TariffState.withTariffs(tariffs: List<TariffModel>): TariffState =
        copy(isLoading = false, tariffs = tariffs)

    /**
     * These five types are dropped when the user owns usable minute packages.
     */
    private fun TariffModel.isSelectableTariff(): Boolean =
        tariffType == TariffModel.TariffType.PERMINUTE ||
                tariffType == TariffModel.TariffType.SUBSCRIPTION ||
                tariffType == TariffModel.TariffType.DAILY_PASS ||
                tariffType == TariffModel.TariffType.DAILY_PASS_PROMOTING ||
                tariffType == TariffModel.TariffType.BELVEREX

    private fun logTariffTap(index: Int, tariffName: String) {
        if (flagrConfigRepository.getTariffsOrderConfig().isEnabled) {
            val eventParameters = mutableMapOf<String, Any>()
            // The index is sent 1-based, so a tap on the first tariff reports 1.
            eventParameters["tariff_tap_index"] = index + 1
            eventParameters["tariff_tap_name"] = tariffName
            appMetricLogger.logEvent(AppMetricEvent.USER_TARIFF_TAP_SELECTION, eventParameters)
        }
    }
}
