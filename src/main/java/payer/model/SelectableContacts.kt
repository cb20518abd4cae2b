package payer.model

import java.io.Serializable

/**
 * Выбор контактной информации
 */
class SelectableContacts(
    val phone: SelectableValue?,
    val email: SelectableValue?,
) : Serializable
