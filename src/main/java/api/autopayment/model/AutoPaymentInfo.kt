/*
 * Gson model of the autopayment block: required strings for balance and schedule availability,
 * plus an optional commission string, limits, string-keyed promo banners and a recommendation.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

/**
 * With no no-argument constructor, Gson can leave the required strings null when their keys are
 * absent.
 */
class AutoPaymentInfo(
    @SerializedName("balanceAvailable")
    var balanceAvailable: String,

    @SerializedName("isEnableCommission")
    var isEnableCommission: String? = null,

    @SerializedName("limit")
    var limit: LimitInfo? = null,

    @SerializedName("paymentToolPromo")
    var paymentToolPromo: Map<String, PromoBanner>? = null,

    @SerializedName("promo")
    var promo: PromoBanner? = null,

    @SerializedName("recommendation")
    var recommendation: Recommendation? = null,

    @SerializedName("scheduleAvailable")
    var scheduleAvailable: String,
)
