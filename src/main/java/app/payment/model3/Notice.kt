/*
 * Gson model of a notice; reading either lateinit field throws if the JSON left it unset.
 */
package app.payment.model3

import com.google.gson.annotations.SerializedName

class Notice {

    @SerializedName("iconType")
    lateinit var iconType: String
        private set

    @SerializedName("descriptions")
    lateinit var descriptions: List<String>
        private set

}
