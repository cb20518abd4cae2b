/*
 * Gson model with three nullable flags; the third property, userSubscriberChoice, is filled from
 * the use_subscriber_choice key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class InsuranceOffer(
    @SerializedName("default_state") val defaultState: Boolean?,
    @SerializedName("use_user_choice") val useUserChoice: Boolean?,
    @SerializedName("use_subscriber_choice") val userSubscriberChoice: Boolean?,
)
