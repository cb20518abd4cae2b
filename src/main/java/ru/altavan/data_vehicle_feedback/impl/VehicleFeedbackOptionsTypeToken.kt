/*
 * Captures the full List<VehicleFeedBackResponse> type so Gson can decode a JSON array into it.
 */
package ru.altavan.data_vehicle_feedback.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedBackResponse

class VehicleFeedbackOptionsTypeToken: TypeToken<List<VehicleFeedBackResponse>>()
