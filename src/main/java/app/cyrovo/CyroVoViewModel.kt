/*
 * Drives the post-ride rating sheet as an MVI view model: the initial state is seeded from the
 * screen argument, an init-time load fills in reasons, rating levels, goals, the free-trip flag
 * and the promotion, and each UI event either rewrites the state through updateState or emits a
 * one-shot effect. Option and reason toggling is delegated to the interactor, so this class only
 * picks which key and which list to pass. On send, endOrder reads one snapshot of the state,
 * submits the survey and the vehicle feedback independently, and emits Finish whatever their
 * outcome.
 */
package app.cyrovo

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import app.geo2.LocationProvider
import app.ride.summary.VehicleRatingMapper
import feedback.VehicleFeedbackRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import promotion2.PromotionLoader
import promotion2.PromotionState2
import rent.feedback.OrderLoader
import rent.feedback.RentRatingInteractor
import rent.feedback.toPromotionView
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedbackRequestBody
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import subscription.SubscriptionState
import ui.base.MviViewModel

/**
 * View model of the rent-rate screen: loads the finished order's summary (free trip, promotion
 * banner, goals), keeps the user's rating, options and reasons, and on send reports them and
 * closes the sheet.
 */
class CyroVoViewModel(
    private val interactor: RentRatingInteractor,
    private val orderLoader: OrderLoader,
    private val promotionState: PromotionState2,
    private val promotionLoader: PromotionLoader,
    private val locationProvider: LocationProvider,
    private val argument: CyroVoArgument,
    private val metrics: AppMetricLogger,
    private val subscriptionRepository: SubscriptionRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val subscriptionState: SubscriptionState,
    private val profileRepository: ProfileRepository,
    private val cashbackRepository: WelviRexRepository,
    private val vehicleFeedbackRepository: VehicleFeedbackRepository,
) : MviViewModel<CyroVoState, CyroVoEffect, CyroVoEvent>(
    CyroVoState(
        transportType = argument.transportType,
        orderId = argument.orderId,
        transportNumber = argument.transportNumber,
        distance = argument.distance,
        duration = argument.duration,
    )
) {

    /**
     * Kept so handlers can read the latest state outside an updateState block, such as the
     * selected rating key or the custom text.
     */
    private val stateFlow = getStateFlow()

    init {
        // Load runs once per view model instance in viewModelScope, so it is cancelled with the
        // view model; it clears isLoading when it finishes.
        viewModelScope.launch { load() }
    }

    override fun onEvent(event: CyroVoEvent) {
        // Each event runs in its own coroutine, so two quick events can interleave at suspension
        // points such as sendEffect.
        viewModelScope.launch {
            when (event) {
                is CyroVoEvent.OnRatingClick -> updateState { state ->
                    state.copy(
                        selectedRatingKey = event.rating,
                        options = state.ratings.firstOrNull { it.vehicleOverallRating.key == event.rating }
                            ?.availableOptions.orEmpty(),
                    )
                }
                is CyroVoEvent.OnRateAvailableOptionClick -> {
                    // An option click may carry its own rating item; otherwise it falls back to
                    // the selected rating, and with neither the click is dropped. Options are
                    // stored per rating key, so choices made under one key stay stored after
                    // switching to another.
                    val key = event.key?.vehicleOverallRating?.key ?: stateFlow.value.selectedRatingKey ?: return@launch
                    updateState { state ->
                        state.copy(selectedOptions = interactor.toggleOption(key, state.selectedOptions, event.option))
                    }
                }
                is CyroVoEvent.OnReasonClicked -> updateSurveyCause(event.reason)
                is CyroVoEvent.OnReasonCommentChanged -> updateState { state ->
                    state.copy(
                        reasons = interactor.updateReasonRating(event.surveyCauseModel, state.reasons),
                        selectedReasons = (state.selectedReasons + event.surveyCauseModel.text).distinct(),
                    )
                }
                // The custom option asks for a text; its result comes back as OnCustomTextChanged.
                is CyroVoEvent.OnRateCustomOptionClick -> sendEffect(
                    CyroVoEffect.ShowComment(
                        SurveyCauseModel(
                            ratingId = CUSTOM_OPTION_ID,
                            text = stateFlow.value.customText.orEmpty(),
                            needComment = true,
                            comment = stateFlow.value.customText.orEmpty(),
                            title = event.titleRes,
                            resultKey = "RENT_RATE_CUSTOM_TEXT_RESULT",
                            code = "RENT_RATE_CUSTOM_TEXT_CODE",
                        )
                    )
                )
                is CyroVoEvent.OnCustomTextChanged -> updateState { state ->
                    state.copy(customText = event.surveyCauseModel.comment.ifBlank { null })
                }
                is CyroVoEvent.OnGoalClicked -> sendEffect(CyroVoEffect.ShowGoalSheet(event.goal.toGoalSheetArgument()))
                // Send checks neither isLoading nor any selection; endOrder decides part by part
                // what is submitted.
                CyroVoEvent.OnSendClicked -> endOrder()
            }
        }
    }

    /** Reads the order, the promotion banner and the goals; any failure leaves that part empty. */
    private suspend fun load() {
        val orderId = argument.orderId
        // A failed order fetch yields null, which is still passed to isRateFreePeriodClosed below.
        val order = runCatching { orderLoader.fetchOrder(orderId) }.getOrNull()
        // The banner is loaded only when promotionState allows it, and updatePromo runs only after
        // a non-null view was built, so a failed or empty load leaves the promo state untouched.
        val promotion = runCatching {
            if (promotionState.isPromoAvailable()) {
                promotionLoader.loadPromotion(true)?.toPromotionView()?.also { promotionState.updatePromo() }
            } else {
                null
            }
        }.getOrNull()
        // Only a successful ApiResult is mapped; any other result or an exception gives an empty
        // list, so OnRatingClick then finds no options for any key.
        val ratings = runCatching {
            (vehicleFeedbackRepository.getFeedbackOptions(argument.transportType.name) as? ApiResult.ApiResultSuccess)
                ?.data?.let { VehicleRatingMapper.toVehicleFeedbacks(it, argument.transportType) }
        }.getOrNull().orEmpty()
        // Goals are requested for this order; non-success results and exceptions both become an
        // empty list.
        val goals = runCatching {
            (profileRepository.getMyGoals(orderId) as? ApiResult.ApiResultSuccess)?.data?.entries
        }.getOrNull().orEmpty()
        // Reasons are flattened from all problem groups of the argument, and reasons without an id
        // are dropped: groups [[a with id 1, b without id], [c with id 3]] give two models, both
        // with needComment false.
        updateState { state ->
            state.copy(
                isLoading = false,
                reasons = argument.avaliableUserProblemsDomain?.problemGroups.orEmpty()
                    .flatMap { it.reasons.orEmpty() }
                    .mapNotNull { reason ->
                        SurveyCauseModel(ratingId = reason.id ?: return@mapNotNull null, text = reason.title.orEmpty(), needComment = false)
                    },
                ratings = ratings,
                isTripFree = orderLoader.isRateFreePeriodClosed(order),
                promotionView = promotion,
                goals = goals,
            )
        }
    }

    /**
     * Sends the chosen reasons and the vehicle rating, then closes the sheet, asking for an app
     * review when the rating qualifies. A failed request does not keep the sheet open.
     */
    private suspend fun endOrder() {
        // The state is read once, so events that arrive while the requests below suspend do not
        // change what is sent.
        val state = stateFlow.value
        val transportNumber = state.transportNumber
        // Selected reasons are matched by text, so two reasons with equal text are both submitted
        // once that text is selected.
        val chosen = state.reasons.filter { it.text in state.selectedReasons }
        // The survey needs a transport number and at least one chosen reason; without coordinates
        // it is skipped, and any exception is swallowed by runCatching.
        if (transportNumber != null && chosen.isNotEmpty()) {
            runCatching {
                val location = locationProvider.getCoordinates() ?: return@runCatching
                interactor.submitRentSurvey(transportNumber, state.orderId, chosen, location)
            }
        }
        val rating = state.selectedRatingKey
        // Feedback is sent only when a rating was picked, with only the options toggled under that
        // key; options chosen under another key before switching are left out.
        if (rating != null) {
            runCatching {
                vehicleFeedbackRepository.sendFeedback(
                    VehicleFeedbackRequestBody(
                        orderId = state.orderId,
                        vehicleId = transportNumber,
                        vehicleType = state.transportType.name,
                        vehicleOverallRating = rating.value,
                        selectedOptions = state.selectedOptions[rating].orEmpty().map { it.key },
                        customComment = state.customText,
                    )
                )
            }
        }
        // Finish follows both attempts whether they failed or not; shouldShowAppReview receives
        // the rating key, which may be null.
        sendEffect(CyroVoEffect.Finish(isAppReview = interactor.shouldShowAppReview(rating)))
    }

    private suspend fun sendEffect(effect: CyroVoEffect) = emitSideEffect(effect)

    /**
     * The deposit is formatted with non-breaking spaces and stays null when the goal has no
     * minimal deposit.
     */
    private fun MyGoalsResponse.Goal.toGoalSheetArgument() = GoalSheetArgument(
        endDate = endDateTimeUtc,
        bonusesAmount = amount,
        completedTrips = numberOfCompletedTrips,
        trips = numberOfTrips,
        valueMoneyFormattedWithNonBreakingSpace = minimalDepositForGoal?.getFormattedWithNbsp(),
        minutes = minimalMinutesForGoal,
    )

    private suspend fun endingRetry() {
        val timeout = flagrConfigRepository.getNewOrderEndingMethodConfiguration().retryTimeout ?: 0
        delay(timeout * 1000L)
        endOrder()
    }

    /**
     * A reason that needs a comment opens the comment screen only while it is unselected; clicking
     * it again once selected goes straight to toggling.
     */
    private suspend fun updateSurveyCause(model: SurveyCauseModel) {
        if (model.needComment && model.text !in stateFlow.value.selectedReasons) {
            sendEffect(CyroVoEffect.ShowComment(model))
        } else {
            updateState { state -> updateSurveyCauseState(model = model, state = state) }
        }
    }

    /**
     * Reasons are toggled by their text, so the interactor decides whether the text is added to or
     * removed from the selection.
     */
    private fun updateSurveyCauseState(
        model: SurveyCauseModel,
        state: CyroVoState,
    ): CyroVoState {
        return state.copy(
            selectedReasons = interactor.toggleReason(
                reasonsList = stateFlow.value.selectedReasons,
                newReason = model.text,
            ),
        )
    }

    private companion object {
        /**
         * Rating id given to the free-text option so its model is told apart from reasons built
         * from the argument.
         */
        const val CUSTOM_OPTION_ID = "custom"
    }
}
