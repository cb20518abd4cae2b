package payer.model

import java.io.Serializable

/**
 * Контактная информация
 */
internal class ContactInfo(
    private val phone: String?,
    private val email: String?
) : Serializable
