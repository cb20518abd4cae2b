/*
 * Gson-filled acsUrl, paReq and termUrl strings; all three are lateinit, so reading one the JSON
 * lacked throws.
 */
package app.payment.model2

import com.google.gson.annotations.SerializedName

class ThreeDsChallenge {
    @SerializedName("acsUrl") lateinit var acsUrl: String
        private set
    @SerializedName("paReq") lateinit var paReq: String
        private set
    @SerializedName("termUrl") lateinit var termUrl: String
        private set
}
