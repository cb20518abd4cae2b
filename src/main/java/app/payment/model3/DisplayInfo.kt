/*
 * Gson model for a payment screen's display part: an optional notice, description lines and
 * subscription rows, each null when absent.
 */
package app.payment.model3

import com.google.gson.annotations.SerializedName

class DisplayInfo {

    @SerializedName("notice")
    var notice: Notice? = null
        private set

    @SerializedName("descriptions")
    var descriptions: List<String>? = null
        private set

    @SerializedName("subscriptionSchedule")
    var subscriptionSchedule: List<SubscriptionItem>? = null
        private set
}
