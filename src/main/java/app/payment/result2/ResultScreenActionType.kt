package app.payment.result2

/**
 * тип перехода на другой экран
 */
enum class ResultScreenActionType {
    /**
     * Carried by NavigationEvent with the PayResult; only these two transitions exist.
     */
    CLOSE, OPEN
}
