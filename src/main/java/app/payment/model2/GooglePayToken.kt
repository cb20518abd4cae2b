/*
 * Carries one token string, which Gson maps to the JSON key "token".
 */
package app.payment.model2

import com.google.gson.annotations.SerializedName

class GooglePayToken {
    @SerializedName("token") private lateinit var token: String
}
