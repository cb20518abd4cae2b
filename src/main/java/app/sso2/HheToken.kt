/*
 * Gson-mapped wrapper around a single private token id field.
 */
package app.sso2

import com.google.gson.annotations.SerializedName

internal class HheToken {
    @SerializedName("hheTokenId")
    private lateinit var hheTokenId: String
}
