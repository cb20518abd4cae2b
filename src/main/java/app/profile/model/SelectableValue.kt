/*
 * Gson model: an optional value plus a selection flag kept as a String.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName

class SelectableValue(
    @SerializedName("value") val value: String? = null,
    @SerializedName("isSelected") val isSelected: String
)
