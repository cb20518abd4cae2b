package app.tariff.navigation

/**
 * Колбэки действий sheet-а; по умолчанию ничего не делают.
 */
interface SheetCallbacks {
    /**
     * Defaults let implementers override only the callbacks they need.
     */
    fun onConfirm() {}

    fun onDismiss() {}

    fun onRetry() {}
}
