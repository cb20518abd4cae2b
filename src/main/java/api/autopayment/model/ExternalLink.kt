/*
 * Pairs a link text with its external URL, both required strings.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class ExternalLink(
    @SerializedName("extUrl")
    var extUrl: String,

    @SerializedName("text")
    var text: String,
)
