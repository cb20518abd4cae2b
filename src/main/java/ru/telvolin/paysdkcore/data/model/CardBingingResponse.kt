package ru.telvolin.paysdkcore.data.model

import app.binding.*
import app.binding.CardBinding

/** The pay SDK server's answer to addNewCardEwalletConfirm (PaySdkApiService), read by Gson: the fields of the CardBinding it maps to. */
class CardBingingResponse(
    val bindingId: String,
    val mnemonic: String,
    val cardType: String,
    val userCardMnemonic: String,
    val cardInfo: CardInfo?,
    val userId: String?
)

fun CardBingingResponse.toCardBinding() = CardBinding(bindingId, mnemonic, cardType, userCardMnemonic, cardInfo, userId)
