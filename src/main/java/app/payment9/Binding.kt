/*
 * Gson model of a binding entry; its lateinit fields throw if read when the JSON lacked their
 * keys, and private setters keep assignment inside the class.
 */
package app.payment9

import com.google.gson.annotations.SerializedName

internal class Binding {
    @SerializedName("bindingId")
    lateinit var bindingId: String
        private set

    @SerializedName("cardInfo")
    var cardInfo: CardInfo? = null
        private set

    @SerializedName("cardType")
    lateinit var cardType: String
        private set

    @SerializedName("mnemonic")
    lateinit var mnemonic: String
        private set

    @SerializedName("userCardMnemonic")
    lateinit var userCardMnemonic: String
        private set

    @SerializedName("userId")
    var userId: String? = null
        private set
}
