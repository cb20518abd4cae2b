/*
 * Gson model pairing phone and email, each an optional SelectableValue.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName

class ContactFields(
    @SerializedName("phone") val phone: SelectableValue? = null,
    @SerializedName("email") val email: SelectableValue? = null
)
