package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The property userSubscriberChoice maps to the key "use_subscriber_choice".
 */
data class InsuranceOffer(
    @c_2("default_state") val defaultState: Boolean?,
    @c_2("use_user_choice") val useUserChoice: Boolean?,
    @c_2("use_subscriber_choice") val userSubscriberChoice: Boolean?,
)
