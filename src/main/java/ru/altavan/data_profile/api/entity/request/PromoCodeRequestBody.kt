/*
 * Gson body sending one nullable promo code under the key promoCode.
 */
package ru.altavan.data_profile.api.entity.request

import com.google.gson.annotations.SerializedName

data class PromoCodeRequestBody(
    @SerializedName("promoCode") val promoCode: String?,
)
