/*
 * Gson model holding an optional phone and email as plain strings.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName

class ContactInfo(
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null
)
