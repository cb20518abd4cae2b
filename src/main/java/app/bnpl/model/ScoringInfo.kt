/*
 * Gson root holding tariff groups, left null when the key is absent.
 */
package app.bnpl.model

import com.google.gson.annotations.SerializedName

class ScoringInfo {
    @SerializedName("scoring")
    var scoring: List<TariffGroup>? = null
}
