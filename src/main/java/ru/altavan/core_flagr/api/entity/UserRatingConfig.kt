package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both flags are non-null, so the config parses only when both keys are present.
 */
data class UserRatingConfig(
    @JsonName("isEnabled") val isEnabled: Boolean,
    @JsonName("isShowMenuBadge") val isShowMenuBadge: Boolean
)
