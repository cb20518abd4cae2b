/*
 * Holds an immutable snapshot of one auth screen's state. Only phone, hheHint and flow have no
 * default and must always be supplied. Updates are made through data-class copy with changed
 * fields.
 */
package app.auth.mts

import auth5.MelsaLioType

data class MelsaLioState(
    val redirectUrl: String = "",
    val url: String? = null,
    val isSeamlessAuth: Boolean = false,
    val phone: String,
    val hheHint: String,
    val flow: MelsaLioType,
    val pageIsLoading: Boolean = true,
    val showTryReserveAuthDialog: Boolean = false,
    val requestLoading: Boolean = false,
    val otpCodeFromSystem: String? = null,
    val retriesCount: Int = 0,
    val mtsIdConnectionState: MtsIdConnectionState = MtsIdConnectionState.Processing,
) {
    /**
     * Connection status starts as Processing by default, and only the Error case carries data, its
     * message.
     */
    sealed class MtsIdConnectionState {
        data object Processing : MtsIdConnectionState()
        data object Loading : MtsIdConnectionState()
        data object Success : MtsIdConnectionState()
        data class Error(val message: String) : MtsIdConnectionState()
    }
}
