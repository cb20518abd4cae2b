/*
 * Gson fills these fields from the session JSON. A lateinit field whose key is missing throws when
 * it is read, while payerData stays null.
 */
package session.payer

import app.profile.model.UserAccount
import com.google.gson.annotations.SerializedName

class SessionInfo {

    @SerializedName("sessionId")
    lateinit var sessionId: String
        private set

    @SerializedName("sessionTimeOut")
    lateinit var sessionTimeOut: String
        private set

    /**
     * The JSON key scenarioType maps to refillScenarioType.
     */
    @SerializedName("scenarioType")
    lateinit var refillScenarioType: String
        private set

    @SerializedName("payerData")
    var payerData: UserAccount? = null
        private set
}
