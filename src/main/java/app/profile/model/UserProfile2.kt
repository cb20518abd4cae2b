/*
 * Gson model of a user profile, with a required title, subtitle, type and phone, an optional image
 * and balance, and three flags that default to false.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName

class UserProfile2(
    @SerializedName("image") val image: String? = null,
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("type") val type: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("balance") val balance: String? = null,
    @SerializedName("showProfile") val showProfile: Boolean = false,
    @SerializedName("isPremiumActive") val isPremiumActive: Boolean = false,
    @SerializedName("isLogoutSupported") val isLogoutSupported: Boolean = false,
    @SerializedName("slaves") val slaves: List<SubAccount>? = null
)
