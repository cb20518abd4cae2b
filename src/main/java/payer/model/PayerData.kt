package payer.model

import java.io.Serializable

/**
 * Данные для выбора плательщика
 */
data class PayerData(
    val isAuthUser: Boolean,
    private val fiscal: ContactInfo?,
    val profile: UserProfile?,
    val fiscalTools: SelectableContacts
) : Serializable
