/*
 * Gson-mapped link with text and extUrl, both lateinit and both throwing on read when absent from
 * the JSON.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class Reference2 {
    @SerializedName("text")
    lateinit var text: String
        private set

    @SerializedName("extUrl")
    lateinit var extUrl: String
        private set
}
