/*
 * Gson-mapped user identity pair; both ids are optional and default to null.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("ssoUserId") private val ssoUserId: String? = null,
    @SerializedName("appGuid") private val appGuid: String? = null
)
