/*
 * Declares two suspend operations for vehicle feedback: loading the feedback options for a
 * transport type wrapped in an ApiResult, and sending a feedback request body, which returns
 * nothing.
 */
package feedback

import api.result.ApiResult
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedBackResponse
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedbackRequestBody

interface VehicleFeedbackRepository {

    suspend fun sendFeedback(feedbackRequestBody: VehicleFeedbackRequestBody)

    suspend fun getFeedbackOptions(transportType: String): ApiResult<List<VehicleFeedBackResponse>>
}
