/*
 * Gson-mapped notice: a list of text lines plus an icon type string.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class NoticeInfo {

    @SerializedName("descriptions")
    lateinit var descriptions: List<String>

    @SerializedName("iconType")
    lateinit var iconType: String

}
