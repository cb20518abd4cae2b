/*
 * Holds, as one immutable value, the data for a finished trip's payment and feedback view: payment
 * lines, survey reasons and the chosen ones, ratings with the options picked for each rating, trip
 * figures, and banner flags. Being a data class, it gains equality and copy(), so a change builds
 * a new instance with the other fields kept.
 */
package app.cyrovo

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import rent.feedback.AvailableOption
import rent.feedback.OverallRating
import rent.feedback.PaymentItem
import rent.feedback.PromotionView
import rent.feedback.RentRating

/**
 * Only transportType, orderId, transportNumber, distance and duration lack defaults, so every
 * construction must supply them. isLoading starts true while lists start empty. selectedOptions is
 * keyed by OverallRating, so each rating holds at most one list of options.
 */
data class CyroVoState(
    val paymentList: List<PaymentItem> = listOf(),
    val reasons: List<SurveyCauseModel> = listOf(),
    val selectedReasons: List<String> = listOf(),
    val transportType: TransportType,
    val orderId: String,
    val transportNumber: String?,
    val isLoading: Boolean = true,
    val unhold: String? = null,
    val isTripFree: Boolean = false,
    val promotionView: PromotionView? = null,
    val welviRex: String? = null,
    val shouldShowSubscriptionFreezeBanner: Boolean = false,
    val subscriptionFreezeDate: String = "",
    val isSubscriptionFreezeDateReached: Boolean = false,
    val isPaidByWelviRex: Boolean = false,
    val isMinutePackageTrip: Boolean = false,
    val goals: List<MyGoalsResponse.Goal> = listOf(),
    val distance: String,
    val duration: String,
    val totalCost: String? = null,
    val isNotFullPaymentData: Boolean = false,
    val ratings: List<RentRating> = listOf(),
    val selectedRatingKey: OverallRating? = null,
    val options: List<AvailableOption> = listOf(),
    val selectedOptions: Map<OverallRating, List<AvailableOption>> = mapOf(),
    val customText: String? = null,
    val isShowDistance: Boolean = false
)
