/*
 * Gson-filled holder of one authUrl; reading it before it is set throws.
 */
package app.payment.model2

import com.google.gson.annotations.SerializedName

class ExternalAuth {
    @SerializedName("authUrl") lateinit var authUrl: String
        private set
}
