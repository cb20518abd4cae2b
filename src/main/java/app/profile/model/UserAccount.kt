/*
 * Gson model of an account: an auth flag, optional fiscal contacts and profile, and required
 * fiscal contact options.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName

class UserAccount(
    @SerializedName("isAuthUser") val isAuthUser: Boolean = false,
    @SerializedName("fiscal") val fiscal: ContactInfo? = null,
    @SerializedName("fiscalTools") val fiscalTools: ContactFields,
    @SerializedName("profile") val profile: UserProfile2? = null
)
