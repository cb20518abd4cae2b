/*
 * Models a binding as in progress, succeeded, or failed with a message, and is Serializable so it
 * works wherever Java serialization is needed.
 */
package ru.altavan.base_mts_pay.entity

import java.io.Serializable

sealed class ObvoVikBindingState : Serializable {
    /**
     * Обработка
     */
    data object Process: ObvoVikBindingState()
    /**
     * Успешно
     */
    data object Success: ObvoVikBindingState()
    /**
     * Ошибка
     */
    data class Error(val message: String): ObvoVikBindingState()
}
