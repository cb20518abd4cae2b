/*
 * Rate kinds; Gson reads each constant from the JSON string given in its SerializedName.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

enum class RateType {
    @SerializedName("Period") PERIOD,
    @SerializedName("Fixed") FIXED,
    @SerializedName("FixedHourly") FIXED_HOURLY,
    @SerializedName("Steps") STEPS
}
