/*
 * Gson-mapped reference holding one private, nullable user profile id.
 */
package app.sso2

import com.google.gson.annotations.SerializedName

class UserProfileRef(
    @SerializedName("userProfileId")
    private val userProfileId: String? = null
)
