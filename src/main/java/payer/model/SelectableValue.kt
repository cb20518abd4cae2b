package payer.model

import java.io.Serializable

/**
 * Выбираемое значение
 */
class SelectableValue(
    val value: String?,
    val isSelected: Boolean
) : Serializable
