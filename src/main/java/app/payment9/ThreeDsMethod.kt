package app.payment9

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All three fields are nullable, so any of them may be absent.
 */
internal class ThreeDsMethod {
    @JsonName("threeDsMethodData")
    var threeDsMethodData: String? = null
        private set

    @JsonName("threeDsMethodUrl")
    var threeDsMethodUrl: String? = null
        private set

    @JsonName("threeDsServerTransId")
    var threeDsServerTransId: String? = null
        private set
}
