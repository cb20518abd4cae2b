package app.cyvirio

/**
 * The city-ID web login: the page the WebView opens (requestUrl, shown to the view as url), the
 * redirect that ends it, loading flags, and how the code check and the connection went.
 */
data class CyviRioState(
    val requestUrl: String = "",
    val redirectUrl: String = "",
    val pageIsLoading: Boolean = false,
    val requestLoading: Boolean = false,
    val retriesCount: Int = 0,
    val verificationStatus: VerificationStatus? = null,
    val cyviRioConnectionState: ConnectionState = ConnectionState.Processing,
) {
    val url: String get() = requestUrl

    sealed class VerificationStatus {
        data object Loading : VerificationStatus()
        data class Error(val message: String) : VerificationStatus()
        data object VerificationRequired : VerificationStatus()
        data object AgeRestricted : VerificationStatus()
        data object Success : VerificationStatus()
    }

    sealed class ConnectionState {
        data object Loading : ConnectionState()
        data object Processing : ConnectionState()
        data class Error(val message: String) : ConnectionState()
        data object Success : ConnectionState()
        data object AgeRestricted : ConnectionState()
        data object Verification : ConnectionState()
    }
}
