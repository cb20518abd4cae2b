/*
 * A banner with a required title and an optional external link.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class PromoBanner(
    @SerializedName("reference")
    var reference: ExternalLink? = null,

    @SerializedName("title")
    var title: String,
)
