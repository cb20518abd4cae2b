package app.payment9

import com.google.gson.annotations.SerializedName as JsonName

/**
 * lateinit fields throw on read if the JSON omitted them, while nullable ones stay null.
 */
internal class Binding {
    @JsonName("bindingId")
    lateinit var bindingId: String
        private set

    @JsonName("cardInfo")
    var cardInfo: CardInfo? = null
        private set

    @JsonName("cardType")
    lateinit var cardType: String
        private set

    @JsonName("mnemonic")
    lateinit var mnemonic: String
        private set

    @JsonName("userCardMnemonic")
    lateinit var userCardMnemonic: String
        private set

    @JsonName("userId")
    var userId: String? = null
        private set
}
