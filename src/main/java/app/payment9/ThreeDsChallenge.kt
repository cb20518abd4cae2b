/*
 * Gson model with three required strings; reading any throws if the JSON omitted its key.
 */
package app.payment9

import com.google.gson.annotations.SerializedName

internal class ThreeDsChallenge {
    @SerializedName("acsUrl")
    lateinit var acsUrl: String
        private set

    @SerializedName("paReq")
    lateinit var paReq: String
        private set

    @SerializedName("termUrl")
    lateinit var termUrl: String
        private set
}
