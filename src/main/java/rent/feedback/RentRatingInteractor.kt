/*
 * Holds the logic behind rating a rent. Small helpers toggle selected options or reasons, or copy
 * a comment into the matching reason; each builds a new collection and leaves its input unchanged.
 * Other members look up the options for a chosen rating and decide whether to offer an in-app
 * review. A suspend call sends the chosen reasons as a problem report.
 */
package rent.feedback

import android.app.Application
import app.ordering3.OrderingApi
import app.websocket.mapping.WebsocketEvents
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_ordering.api.entity.Location
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import device.GmsSupport
import app.ride.summary.RatingMapper

class RentRatingInteractor(
    private val orderingRepository: OrderingApi,
    private val websocketInteractor: WebsocketEvents,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appReviewConfigMapper: RatingMapper,
    private val application: Application,
) {
    companion object

    /**
     * Flips selectedOption in the list under key. For example, [A, B] toggled with B gives [A],
     * and toggled with C gives [A, B, C]. A missing key starts from an empty list, so the result
     * always has an entry for key.
     */
    fun toggleOption(
        key: OverallRating,
        availableOptions: Map<OverallRating, List<AvailableOption>>,
        selectedOption: AvailableOption
    ): Map<OverallRating, List<AvailableOption>> {
        val newOptions = availableOptions.toMutableMap()
        val selection =
            availableOptions[key]?.toMutableList() ?: mutableListOf()
        // contains and remove use data class equality, matching on both key and value.
        if (selection.contains(selectedOption)) {
            selection.remove(selectedOption)
        } else {
            selection.add(selectedOption)
        }
        newOptions[key] = selection
        return newOptions
    }

    /**
     * Every reason whose ratingId matches takes the given comment, while order and other fields
     * stay the same; with no match the result equals the input.
     */
    fun updateReasonRating(
        surveyCauseModel: SurveyCauseModel,
        reasons: List<SurveyCauseModel>
    ): List<SurveyCauseModel> = reasons.map { reason ->
        if (reason.ratingId == surveyCauseModel.ratingId) {
            reason.copy(comment = surveyCauseModel.comment)
        } else {
            reason
        }
    }

    fun toggleReason(
        reasonsList: List<String>,
        newReason: String
    ): List<String> {
        val selection = reasonsList.toMutableList()
        if (selection.contains(newReason)) {
            selection.remove(newReason)
        } else {
            selection.add(newReason)
        }
        return selection
    }

    /**
     * Matches on the rating key only, and the first such entry wins; with no match the result is
     * an empty list.
     */
    fun getAvailableOptions(
        options: List<RentRating>,
        selectedOption: RentRating,
    ): List<AvailableOption> = options
        .firstOrNull { it.vehicleOverallRating.key == selectedOption.vehicleOverallRating.key }
        ?.availableOptions ?: emptyList()

    fun shouldShowAppReview(
        selectedRatingKey: OverallRating?
    ): Boolean {
        val appReviewConfig = flagrConfigRepository.getAppReviewConfig()
        // All four checks must pass, left to right: the flag is enabled (null counts as off),
        // Google Play services are present, the configured rates include the selected key, and
        // there are no websocket activities.
        return appReviewConfig.isEnabled == true &&
                GmsSupport.isGmsSupported(application) &&
                appReviewConfigMapper.toOverallRatings(appReviewConfig.rates)
                    .contains(selectedRatingKey) &&
                websocketInteractor.activities.value.isEmpty()
    }

    /**
     * Only each reason's ratingId is sent, and the order id travels inside the comment text.
     */
    suspend fun submitRentSurvey(
        transportNumber: String,
        orderId: String,
        reasons: List<SurveyCauseModel>,
        location: MapCoordinates
    ) {
        orderingRepository.reportProblem(
            transportNumber = transportNumber,
            comment = "orderId=$orderId",
            reasonIds = reasons.map { surveyCauseModel -> surveyCauseModel.ratingId },
            location = Location(location.longitude, location.latitude),
            photos = "",
            audioComment = ""
        )
    }
}
