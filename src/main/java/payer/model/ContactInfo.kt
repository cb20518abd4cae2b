package payer.model

import java.io.Serializable

/**
 * Контактная информация
 */
class ContactInfo(
    private val phone: String?,
    private val email: String?
) : Serializable
