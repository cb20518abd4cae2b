package app.payment.binding

import androidx.fragment.app.FragmentManager

/**
 * Интерфейс для открытия экрана привязки карты.
 */
interface CardBindingNavigator {
    /**
     * Открывает экран привязки карты.
     *
     * @param fragmentManager FragmentManager родительского фрагмента/активити
     * @param source Источник запроса привязки (опционально)
     * @param isFromAuthMelbeVelMethod Флаг для особого поведения при авторизации
     */
    fun showCardBindingScreen(
        fragmentManager: FragmentManager,
        source: String? = null,
        isFromAuthMelbeVelMethod: Boolean = false,
    )
}
