/*
 * Drives a station info sheet by turning each PowerStationAction into a coroutine started with
 * launchStore, which either updates SollaTraState or emits a one-shot SollaTraEvent. OnInitData
 * fills the state from the subscription, flag and station-info sources. Copy, offer and photo
 * handlers then read that state, so before a successful load they see the defaults of
 * SollaTraState(). Route, card-refresh, timetable and error handling hand their work to strategy
 * objects through the effectStrategy argument.
 */
package gartetro.info

import ui.base.LegacyViewModel
import app.fragment.callbacks.PayEventListener
import app.cards.CardsInteractor
import kotlinx.coroutines.Job
import metrics.AppMetricLogger
import api.result.ApiResult
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_main_screen.api.entity.CloseSollaTraSheet
import app.sollatra.SollaTraInfoUseCase
import app.sollatra.SollaTraInfoView
import store.emitEffect
import store.launchStore
import store.updateState
import app.ui.codefield.SheetStyle

class SollaTraViewModel(
    sollaTraId: String,
    private val sollaTraInfoInteractor: SollaTraInfoUseCase,
    private val subscriptionRepository: SubscriptionRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val cardsInteractor: CardsInteractor,
    private val appMetricLogger: AppMetricLogger,
    private val screenInteractor: PayEventListener,
) : LegacyViewModel<SollaTraState, SollaTraEvent, PowerStationAction>(SollaTraState()) {

    /**
     * Holds only the load coroutine started by loadOfferState, so OnStop cancels that load and no
     * other launch.
     */
    private var job: Job? = null

    private val stationId = sollaTraId

    override fun handleEvent(event: PowerStationAction) {
        // Data-less actions are matched by value and the rest by type; OnPhotoClick carries the
        // tapped photo index.
        when (event) {
            is PowerStationAction.OnInitData -> loadOfferState()
            is PowerStationAction.OnStop -> cancelJob()
            is PowerStationAction.OnScanClicked -> checkCards()
            is PowerStationAction.OnHideButton -> resetState()
            is PowerStationAction.OnShowButton -> refreshCards()
            is PowerStationAction.OnCloseClicked -> closeSheet()
            is PowerStationAction.OnPhotoClick -> selectCard(event.index)
            // The copy-address tap copies both name and address from the current state.
            PowerStationAction.OnCopyAddressClick -> requestStationInfo()
            PowerStationAction.OnTimetableClick -> requestRefresh()
            PowerStationAction.OnOfferClick -> onOfferTap()
            PowerStationAction.OnShowMapClick -> openRoute()
        }
    }

    internal fun closeSheet() {
        screenInteractor.onEvent(CloseSollaTraSheet)
    }

    private fun requestStationInfo() {
        launchStore {
            emitEffect(
                SollaTraEvent.CopyNameAndAddress(
                    state.sollaTraInfoView.name,
                    state.sollaTraInfoView.address,
                )
            )
        }
    }

    private fun resetState() {
        launchStore {
            updateState {
                // Only the button visibility changes; copy keeps every other field of the state.
                state.copy(isButtonVisible = false)
            }
        }
    }

    private fun loadOfferState() {
        job = launchStore {
            val activeSubscriptions = subscriptionRepository.getMySubscriptions(true)
            // Only the first subscription's code is used. An error result or an empty list gives
            // null, which maps to NONE below.
            val activeSubscriptionType =
                (activeSubscriptions as? ApiResult.ApiResultSuccess)?.data?.firstOrNull()?.code
            // A flag whose isEnabled is null counts as disabled.
            val timetableIsEnabled = flagrConfigRepository.getPbScheduleConfig().isEnabled ?: false
            val offerIsEnabled = flagrConfigRepository.getPbOfferConfig().isEnabled ?: false

            // The offer flag goes into the load, while the timetable flag is only stored in state.
            val viewResult = sollaTraInfoInteractor.loadSollaTraView(
                stationId,
                activeSubscriptionType,
                offerIsEnabled,
            )
            when (viewResult) {
                is ApiResult.ApiResultSuccess -> {
                    updateState {
                        state.copy(
                            sollaTraInfoView = viewResult.data,
                            isLoading = false,
                            isTimetableEnabled = timetableIsEnabled,
                            buttonState = SheetStyle.DEFAULT,
                            activeSubscription = when (activeSubscriptionType) {
                                SubscriptionType.PLUS -> SollaTraState.SubscriptionType2.PLUS
                                SubscriptionType.MTS_PRIME -> SollaTraState.SubscriptionType2.MTS
                                else -> SollaTraState.SubscriptionType2.NONE
                            },
                        )
                    }
                }
                is ApiResult.ApiResultError -> {
                    // The state is left as it was, and the error is handled in a separate launch.
                    showError(viewResult.message)
                }
            }
        }
    }

    private fun onOfferTap() {
        launchStore {
            // The offer shown in the sub-main view wins over the detached one
            val offerDetails = (state.sollaTraInfoView.subMainView as? SollaTraInfoView.SubMainView.Offer)
                ?.detailInfo ?: state.sollaTraInfoView.detachedOffer?.detailInfo ?: return@launchStore

            appMetricLogger.log(
                AppMetricEvent.POWERBANK_OFFER_TAP,
                mapOf(
                    "gartetro_number" to stationId,
                    "offer_erid" to offerDetails.erid.orEmpty(),
                ),
            )

            emitEffect(SollaTraEvent.ShowOfferScreen(offerDetails, stationId))
        }
    }

    private fun selectCard(index: Int) {
        launchStore {
            // Without photo URLs nothing opens; the index is passed on without a range check.
            val imgUrls = state.sollaTraInfoView.photoUrls ?: return@launchStore

            val description = state.sollaTraInfoView.photoDescriptionText

            emitEffect(SollaTraEvent.OpenImageView(imgUrls, index, description))
        }
    }

    private fun openRoute() {
        // The metric is logged on the calling thread before the route launch starts.
        appMetricLogger.log(AppMetricEvent.POWERBANK_ROUTE_TAP)


        launchStore(effectStrategy = EmitRouteInfo())
    }

    private fun checkCards() {
        launchStore {
            // The card verification setting decides between the card selection sheet and the QR
            // scanner.
            if (cardsInteractor.isBankCardVerificationEnabled()) emitEffect(SollaTraEvent.ShowCardSelectSheet)
            else emitEffect(SollaTraEvent.NavigateToQrScanner)
        }
    }

    private fun refreshCards() {
        launchStore(effectStrategy = SetFlagState())
    }

    private fun cancelJob() {
        // Does nothing if no load has been started yet.
        job?.cancel()
    }

    private fun requestRefresh() {
        launchStore(effectStrategy = EmitTimetable())
    }

    private fun showError(errorMessage: String?) {
        // Passes the view model itself so the strategy has both the message and this instance.
        launchStore(effectStrategy = EmitMessageAndRefresh(errorMessage, this))
    }
}
