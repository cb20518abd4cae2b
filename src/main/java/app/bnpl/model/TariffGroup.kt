/*
 * Gson group of tariffs whose isAllowed flag arrives as a String.
 */
package app.bnpl.model

import com.google.gson.annotations.SerializedName

class TariffGroup {
    @SerializedName("isAllowed")
    lateinit var isAllowed: String

    @SerializedName("tariffs")
    var tariffs: List<TariffItem>? = null
}
