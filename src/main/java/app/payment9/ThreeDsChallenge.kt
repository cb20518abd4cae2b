package app.payment9

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Reading a field the JSON lacked throws UninitializedPropertyAccessException.
 */
internal class ThreeDsChallenge {
    @JsonName("acsUrl")
    lateinit var acsUrl: String
        private set

    @JsonName("paReq")
    lateinit var paReq: String
        private set

    @JsonName("termUrl")
    lateinit var termUrl: String
        private set
}
