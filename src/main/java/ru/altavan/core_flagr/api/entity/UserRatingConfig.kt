/*
 * Gson-mapped config with non-null flags for user rating and its menu badge.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class UserRatingConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("isShowMenuBadge") val isShowMenuBadge: Boolean
)
