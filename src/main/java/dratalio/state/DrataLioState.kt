/*
 * Holds an immutable snapshot of a personal-info form: its load status, an optional payment
 * method, five optional text fields, flags for showing the CPF and RUT fields, and whether saving
 * is disabled.
 */
package dratalio.state

import ru.altavan.feature_fill_payment_personal_info.api.entity.DrataLioPaymentMethod

data class DrataLioState(
    val screenState: ScreenState = ScreenState.Loading,
    val paymentMethod: DrataLioPaymentMethod? = null,
    val name: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val cpf: String? = null,
    val rut: String? = null,
    val isCpfShown: Boolean = false,
    val isRutShown: Boolean = false,
    val isSaveDisabled: Boolean = true
) {
    enum class ScreenState {
        Loading,
        Loaded,
        Error
    }
}
