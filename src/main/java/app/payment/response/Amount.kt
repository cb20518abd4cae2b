/*
 * Gson-filled money value. Both strings are lateinit, so reading one absent from the JSON throws
 * UninitializedPropertyAccessException.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Amount : Serializable {
    @SerializedName("amount")
    lateinit var amount: String
        private set

    @SerializedName("currency")
    lateinit var currency: String
        private set
}
