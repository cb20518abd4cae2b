/*
 * Gson-filled session values, all kept as strings exactly as received.
 */
package session

import com.google.gson.annotations.SerializedName

class SessionInfo {
    /**
     * These are lateinit, so reading one that the JSON did not supply throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("serviceToken")
    lateinit var serviceToken: String
        private set

    @SerializedName("cardId")
    lateinit var cardId: String
        private set

    @SerializedName("balanceTimeout")
    lateinit var balanceTimeout: String
        private set
}
