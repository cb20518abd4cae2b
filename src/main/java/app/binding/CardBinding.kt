/*
 * Holds a card binding's identifiers and type, plus optional card details and user id.
 */
package app.binding

class CardBinding(
    private val bindingId: String,
    private val mnemonic: String,
    private val cardType: String,
    private val userCardMnemonic: String,
    val cardInfo: CardInfo?,
    private val userId: String?,
)
