/*
 * Gson-mapped cReq and acsUrl, both lateinit with private setters; reading one missing from the
 * parsed JSON throws.
 */
package app.threeds2

import com.google.gson.annotations.SerializedName

class ChallengeRequestData {

    @SerializedName("cReq")
    lateinit var cReq: String
        private set

    @SerializedName("acsUrl")
    lateinit var acsUrl: String
        private set
}
