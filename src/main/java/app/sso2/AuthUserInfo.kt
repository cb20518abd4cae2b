/*
 * Gson-mapped auth user record with an auth flag, SSO user id and profile; the setters are
 * private, so outside code can only read them.
 */
package app.sso2

import app.profile.model.UserProfile2
import com.google.gson.annotations.SerializedName

internal class AuthUserInfo {

    @SerializedName("isAuthUser")
    var isAuthUser: Boolean = false
        private set

    @SerializedName("ssoUserId")
    var ssoUserId: String? = null
        private set

    @SerializedName("profile")
    var profile: UserProfile2? = null
        private set
}
