package app.payment.binding

/**
 * Listener для получения результата 3DS авторизации.
 */
interface AuthorizationListener {

    /**
     * Вызывается при успешном завершении 3DS авторизации.
     *
     * @param md Identifier транзакции MD
     * @param paRes PA Response от банка
     */
    fun onAuthorizationCompleted(
        md: String,
        paRes: String,
    )

    /**
     * Вызывается при неудачной 3DS авторизации.
     *
     * @param error Описание ошибки или null
     */
    fun onAuthorizationFailed(error: String?)
}
