/*
 * Gson-filled threeDsMethodData, threeDsMethodUrl and threeDsServerTransId strings; unlike
 * ThreeDsChallenge these are nullable, so a missing key leaves null instead of throwing.
 */
package app.payment.model2

import com.google.gson.annotations.SerializedName

class ThreeDsMethodData {
    @SerializedName("threeDsMethodData") var threeDsMethodData: String? = null
        private set
    @SerializedName("threeDsMethodUrl") var threeDsMethodUrl: String? = null
        private set
    @SerializedName("threeDsServerTransId") var threeDsServerTransId: String? = null
        private set
}
