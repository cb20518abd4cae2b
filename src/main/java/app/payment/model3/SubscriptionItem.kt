/*
 * Gson model of one subscription row: icon type, title and value throw on read if unset, while
 * cashback and subtitle (JSON "subTitle") stay nullable.
 */
package app.payment.model3

import com.google.gson.annotations.SerializedName

class SubscriptionItem {

    @SerializedName("iconType")
    lateinit var iconType: String
        private set

    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("value")
    lateinit var value: String
        private set;

    @SerializedName("cashbackValue")
    var cashbackValue: String? = null
        private set

    @SerializedName("subTitle")
    var subtitle: String? = null
        private set
}
