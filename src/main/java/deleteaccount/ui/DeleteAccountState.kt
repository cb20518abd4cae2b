package deleteaccount.ui

/**
 * The defaults are the initial screen: not loading and isNeedClearCode off.
 */
data class DeleteAccountState(
    val isLoading: Boolean = false,
    val isNeedClearCode: Boolean = false,
    val apiError: String? = null,
    val resetPasswordDescription: String? = null,
) {
    /** A wrong code clears the entered digits and shows the error under them. */
    fun showDigitsErrorMessage(): Boolean = isNeedClearCode
}
