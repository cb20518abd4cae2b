/*
 * Serializable cashback note: text, optional image URL, optional private rule.
 */
package app.cashback.model

import java.io.Serializable

class CashbackAdditionalInfo(
    val text: String,
    val imageUrl: String?,
    private val action: CashbackRule?
) : Serializable
