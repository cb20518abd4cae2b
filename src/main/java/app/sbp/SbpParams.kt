/*
 * Gson-mapped request parameters; null fields are left out by Gson's default settings.
 */
package app.sbp

import com.google.gson.annotations.SerializedName

class SbpParams (
    @SerializedName("redirectUrl") private val redirectUrl: String? = null,
    @SerializedName("isSbpTokenCreate") private val isSbpTokenCreate: Boolean? = null,
)
