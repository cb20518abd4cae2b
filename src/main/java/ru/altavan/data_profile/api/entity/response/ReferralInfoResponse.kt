/*
 * Maps referral program data from JSON through Gson. Each field is nullable, so a missing key such
 * as isActive leaves null rather than false or zero.
 */
package ru.altavan.data_profile.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

data class ReferralInfoResponse(
    @SerializedName("referralCode")
    val referralCode: String?,
    @SerializedName("inviterBonus")
    val inviterBonus: ValueMoney?,
    @SerializedName("discountPercentForReferral")
    val discountPercentForReferral: Int?,
    @SerializedName("isActive")
    val isActive: Boolean?,
    @SerializedName("numberOfTrips")
    val numberOfTrips: Int?
)
