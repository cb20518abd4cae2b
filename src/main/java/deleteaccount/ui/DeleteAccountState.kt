package deleteaccount.ui

/**
 * The defaults are the initial screen: not loading and isNeedClearCode off.
 */
data class DeleteAccountState(
    val isLoading: Boolean = false,
    val isNeedClearCode: Boolean = false,
)
