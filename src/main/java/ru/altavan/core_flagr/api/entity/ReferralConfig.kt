/*
 * Holds referral and Telegram bot settings, which Gson reads from camelCase keys that match the
 * property names.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can then
 * keep these defaults for missing keys, while an explicit JSON null still overrides them.
 */
data class ReferralConfig(
    @SerializedName("referralEnabled")
    val referralEnabled: Boolean? = false,
    @SerializedName("inviteFriendUrl")
    val inviteFriendUrl: String? = "",
    @SerializedName("termsConditionsUrl")
    val termsConditionsUrl: String? = "",
    @SerializedName("telegramBotEnabled")
    val telegramBotEnabled: Boolean? = false,
    @SerializedName("telegramBotUrl")
    val telegramBotUrl: String? = "",
    @SerializedName("telegramBotName")
    val telegramBotName: String? = "",
)
