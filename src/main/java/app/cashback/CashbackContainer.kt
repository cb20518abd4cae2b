/*
 * Gson wrapper whose single nullable field holds the welviRex cashback details.
 */
package app.cashback

import com.google.gson.annotations.SerializedName

class CashbackContainer {
    @SerializedName("welviRex")
    val welviRex: CashbackDetails? = null
}
